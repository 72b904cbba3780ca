/*
 * Fetches each voice file on its own background thread and delivers the local path through the
 * handler given at construction. Files are named after the url's hash so a second request reuses
 * them. The stopped flag is checked at delivery time, not when the fetch starts.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;

import java.io.File;

/**
 * Plays voice messages; its downloads are kept in cacheDir, which the exit path clears.
 */
public class AudioPlayer {
    /**
     * Built from MyApplication.audioCacheDir when the class loads, with a trailing slash so file
     * names can be appended.
     */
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
                // The file name is the url's hash in hex; a hash of 255, for example, gives "ff".
                File file = new File(cacheDir + Integer.toHexString(url.hashCode()));
                // Creates the cache directory on first use.
                file.getParentFile().mkdirs();
                // An existing but empty file is fetched again. Otherwise the result is whatever
                // MediaDownloader.fetch returns.
                final String result = file.exists() && file.length() > 0 ? file.getAbsolutePath() : MediaDownloader.fetch(url, file);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the handler's thread at delivery, so setting stopped after the
                        // fetch has begun still suppresses the callback.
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
