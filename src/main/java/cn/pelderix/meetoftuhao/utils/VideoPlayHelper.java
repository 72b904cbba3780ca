/*
 * Plays a remote video from a cache file named after the key. play stops another view that is
 * playing and records the new view in the three static fields. It then either starts a cached file
 * at once or downloads it on a new thread, posting percent updates and finally start to the main
 * thread through one Handler. On failure the partial file is deleted and the loading views are
 * hidden.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.pelderix.meetoftuhao.view.TextureVideoView;

/**
 * Downloads a video into the cache (once per key), showing the progress in percent, then plays it
 * in the given view. The view that plays last is kept, so screens can pause or stop it.
 */
public class VideoPlayHelper {

    /**
     * All three fields are given the same view in play, so they always hold the most recent view
     * passed to it.
     */
    public static TextureVideoView currentVideoView;
    public static TextureVideoView playingVideoView;
    public static TextureVideoView currentVideo;

    private final String url;
    private final String key;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoPlayHelper(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public void play(final TextView progressText, final TextureVideoView videoView, final ProgressBar loadingBar) {
        // Only a different view that is still playing is stopped. Calling play again on the same
        // view leaves it alone here; setDataSource in start later resets its player.
        if (currentVideoView != null && currentVideoView != videoView && currentVideoView.isPlaying()) {
            currentVideoView.stop();
        }
        currentVideoView = videoView;
        playingVideoView = videoView;
        currentVideo = videoView;
        // The name comes from the key's hashCode, not the URL, so two URLs with the same key share
        // one file, and whichever is downloaded first is played for both.
        final File file = new File(videoView.getContext().getCacheDir(), "video_" + Integer.toHexString(key.hashCode()) + ".mp4");
        // Cache hit: no download, playback starts at once.
        if (file.exists()) {
            start(videoView, file, progressText, loadingBar);
            return;
        }
        progressText.setVisibility(View.VISIBLE);
        // Shown before the thread starts, so the bar and "0%" appear even if the size turns out to
        // be unknown.
        progressText.setText("0%");
        loadingBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // getContentLength returns -1 when the server sends no length; the total > 0
                    // test then keeps the text at "0%" for the whole download.
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int shown = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Posts only when the whole percent changes, so at most about 100 updates
                        // reach the main thread. done is a long, so done * 100 can't overflow:
                        // with total 2,000,000 and done 245,760, 24,576,000 / 2,000,000 gives 12%.
                        if (total > 0 && (int) (done * 100 / total) != shown) {
                            shown = (int) (done * 100 / total);
                            // Each update gets its own final String, because the Runnable runs
                            // later and must capture the value of that moment.
                            final String percent = shown + "%";
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressText.setText(percent);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    // The move to the final name happens only after out is closed, which is what
                    // lets the exists check in play treat any file it finds as complete.
                    part.renameTo(file);
                    // View calls must run on the UI thread, so playback starts through the
                    // main-looper handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            start(videoView, file, progressText, loadingBar);
                        }
                    });
                } catch (Exception e) {
                    // Deletes the partial file and hides the progress views; the video view keeps
                    // whatever it showed before.
                    part.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingBar.setVisibility(View.GONE);
                            progressText.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread on both paths. setDataSource resets the view's player, and play only
     * records the request until preparation has finished and the surface exists.
     */
    private void start(TextureVideoView videoView, File file, TextView progressText, ProgressBar loadingBar) {
        loadingBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setDataSource(file.getPath());
        videoView.play();
    }
}
