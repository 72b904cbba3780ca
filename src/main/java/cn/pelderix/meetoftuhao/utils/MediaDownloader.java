/*
 * Downloads a URL to a hash-named file in the cache directory. download first checks for a
 * non-empty cached copy and, on a hit, answers before it returns. Otherwise it runs the blocking
 * fetch on a new thread and posts the result back through a main-looper Handler, so the callback
 * runs on the UI thread either way.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.LogUtil;

/**
 * Downloads a media file (a voice clip) into the app's cache on a background thread and reports
 * the local path on the main thread. A file already downloaded is reported at once; a failure
 * reports an empty path.
 */
public class MediaDownloader {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final DownloadCallback callback) {
		// The name is "media_" plus the hex of the URL's hashCode. String.valueOf turns a null url
		// into "null", so the hash step doesn't throw, and the same URL always maps to the same
		// file.
		final File file = new File(MyApplication.getInstance().getCacheDir(), "media_" + Integer.toHexString(String.valueOf(url).hashCode()));
		// A zero-length file is treated as not downloaded. On a hit the callback runs directly on
		// the caller's thread, not through the handler.
		if (file.exists() && file.length() > 0) {
			callback.onDownloaded(file.getAbsolutePath());
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Network and disk work runs here, off the main thread; result is the path or "".
				final String result = fetch(url, file);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onDownloaded(result);
					}
				});
			}
		}).start();
	}

	/**
	 * Copies url into file (through a ".part" file, so a broken download leaves nothing) and
	 * returns the file's path, or "" on failure. Runs on the calling thread.
	 */
	static String fetch(String url, File file) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.ensureHttpUrl(url)).openConnection();
			InputStream in = connection.getInputStream();
			File part = new File(file.getPath() + ".part");
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			connection.disconnect();
			// The file only appears under its final name after every byte was written, so the
			// existence check in download never sees a partial file. If renameTo fails, the method
			// falls through and returns "".
			if (part.renameTo(file)) {
				return file.getAbsolutePath();
			}
		} catch (Exception e) {
			// Any exception, from the connection, the read or the write, ends here and gives "".
			LogUtil.Log2("MediaDownloader", "download failed: " + e);
		}
		return "";
	}

	public interface DownloadCallback {
		void onDownloaded(String path);
	}
}
