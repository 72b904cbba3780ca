package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays voice messages; its downloads are kept in cacheDir, which the exit path clears.
 */
public class AudioPlayer {
    public static final String cacheDir = MyApplication.audioCacheDir + "/";
    /** Set when the screen playing a voice stops, so a later callback does not start it again. */
    public boolean stopped;
    private final Handler handler;

    public AudioPlayer(Handler handler) {
        this.handler = handler;
    }

    /**
     * Fetches url into cacheDir on a background thread (a file already there is reused) and hands
     * the local path to callback on the handler's thread; a failure hands "". Nothing is handed
     * once stopped is set.
     */
    public void load(final String url, final UrlCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path = "";
                try {
                    File file = new File(cacheDir + Integer.toHexString(url.hashCode()));
                    if (!file.exists() || file.length() == 0) {
                        file.getParentFile().mkdirs();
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
                        part.renameTo(file);
                    }
                    if (file.exists()) {
                        path = file.getAbsolutePath();
                    }
                } catch (Exception e) {
                    path = "";
                }
                final String result = path;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!stopped) {
                            callback.onUrlResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    public interface UrlCallback {
        void onUrlResult(String url);
    }
}
