package cn.pelderix.meetoftuhao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import backend.BackendServer;

import cn.pelderix.meetoftuhao.config.ApiUrls;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the stand-in server for a test and points the app at it; waits for answers that come
 * back on request threads.
 */
public final class ServerTestSupport {
    private ServerTestSupport() {
    }

    public static BackendServer startServer() throws Exception {
        BackendServer server = new BackendServer(0).start();
        // The device's storage is mounted, as the splash requires.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        System.setProperty("app.baseUrl", server.getBaseUrl());
        System.setProperty("app.analyticsUrl", server.getBaseUrl());
        System.setProperty("app.timeUrl", server.getBaseUrl() + "/Interface.aspx");
        // ApiUrls may have been loaded by an earlier test against another server.
        ApiUrls.baseUrl = ApiUrls.defaultBaseUrl();
        ApiUrls.INSTANCE = new ApiUrls();
        return server;
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }
}
