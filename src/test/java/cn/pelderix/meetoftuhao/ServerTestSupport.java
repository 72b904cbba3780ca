/*
 * Helpers that drive the app against a BackendServer from inside a test. startServer must come
 * first: it clears the user, cache, call listener and plugin state an earlier test left in static
 * fields, starts the server, and points the app's URL properties and ApiUrls at it. logIn,
 * landWithPlugin and the tap and list helpers then act as a user would on real screens. waitUntil,
 * waitForConfig and send run the main looper while answers come in on request threads filed with
 * RequestManager, which requestThreads reads by reflection.
 */
package cn.pelderix.meetoftuhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import app.net.ApiCallback;
import app.net.RequestManager;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.prefs.CacheStore;

import backend.BackendServer;

import cn.pelderix.meetoftuhao.callback.UserView;
import cn.pelderix.meetoftuhao.callbridge.CallBridge;
import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.plugin.body.ui.welcome.WelcomeActivity;
import com.cysaro.plugin.core.PluginManager;

import frame.base.RetryThread;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the stand-in server for a test and points the app at it; waits for answers that come
 * back on request threads.
 */
public final class ServerTestSupport {
    private ServerTestSupport() {
    }

    public static BackendServer startServer() throws Exception {
        // Each test starts signed out: the app keeps its user in static fields that outlive a test.
        // A screen an earlier test left resumed still listens for call events.
        CallBridge.getInstance().setListener((UserView) null);
        // What an earlier test cached in memory for the same user ids (chat relations, message
        // extras) would leak into this one; its writes still queued land first.
        Field writer = CacheStore.class.getDeclaredField("writer");
        writer.setAccessible(true);
        ((ExecutorService) writer.get(null)).submit(() -> { }).get();
        Field cached = CacheStore.class.getDeclaredField("cache");
        cached.setAccessible(true);
        ((Map<?, ?>) cached.get(null)).clear();
        // Clearing the config here lets waitForConfig read a non-null userDataConfig as the config
        // of the coming login.
        MyApplication.logout2();
        MyApplication.userDataConfig = null;
        // The video plugin keeps its user and its first Application in singletons.
        HostCommUtils.getInstance().setmUserMode(null);
        Field pluginContext = PluginManager.class.getDeclaredField("callContext");
        pluginContext.setAccessible(true);
        // The field is private; clearing it on the singleton drops the Application an earlier test
        // gave the plugin.
        pluginContext.set(PluginManager.getInstance(), null);
        // Started before the properties are set, since they are built from its getBaseUrl.
        BackendServer server = new BackendServer(0).start();
        // The device's storage is mounted, as the splash requires.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This host decodes no media: each sound the app plays (ring tones, call sounds) lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each URL the app reads is moved onto this server, overriding the defaults
        // AppTestRunner.beforeTest set; timeUrl and agreementUrl carry their own paths.
        System.setProperty("app.baseUrl", server.getBaseUrl());
        System.setProperty("app.analyticsUrl", server.getBaseUrl());
        System.setProperty("app.timeUrl", server.getBaseUrl() + "/Interface.aspx");
        System.setProperty("app.agreementUrl", server.getBaseUrl() + "/app/agreement.html");
        System.setProperty("app.liveUrl", server.getBaseUrl() + "/");
        // ApiUrls may have been loaded by an earlier test against another server.
        ApiUrls.baseUrl = ApiUrls.defaultBaseUrl();
        ApiUrls.INSTANCE = new ApiUrls();
        return server;
    }

    /**
     * Logs in through the app's own login screen (LoginActivity), as a user typing phone and
     * password, and waits until it has handed on to the landing screen and the config it asks
     * for is whole.
     */
    public static void logIn(String phone, String password) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled in.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.z6)).setText(phone);
        ((EditText) login.findViewById(R.id.z8)).setText(password);
        // The button is clicked directly, not through tap, so its place on screen does not matter.
        login.findViewById(R.id.z7).performClick();
        // The login screen finishing is taken as the sign that it has handed on; waitUntil keeps
        // running the main looper so the answer's callbacks can reach it.
        waitUntil("the login of " + phone, () -> login.isFinishing());
        waitForConfig();
    }

    /**
     * Opens the landing screen the login handed on to (NearbyActivity), which starts the video
     * plugin's login (WelcomeActivity), and runs that login until the plugin holds its user.
     */
    public static NearbyActivity landWithPlugin() throws Exception {
        // started idles the looper first, so the intent the login posted is counted and this
        // activity gets its extras.
        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, started(NearbyActivity.class)).setup().get();
        // The WelcomeActivity controller is not kept; only the plugin user it sets is waited on.
        Robolectric.buildActivity(WelcomeActivity.class, started(WelcomeActivity.class)).setup();
        waitUntil("the plugin login", () -> HostCommUtils.getInstance().getmUserMode() != null);
        return nearby;
    }

    /**
     * Runs the main looper, then answers the latest intent that started an activity of this class
     * (skipping older ones of other screens), or null when none did.
     */
    public static Intent started(Class<? extends Activity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent found = null;
        Intent next;
        // getNextStartedActivity takes each intent off the queue, so the loop empties it and a
        // later call sees only intents started after this one.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // The last match wins: when the same screen was started twice, the newer intent is
            // returned, and an intent with no component never matches.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * Runs the main looper until the condition holds, for at most thirty seconds (a loaded machine answers slowly).
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Wall-clock time, because idle() runs only what is already due on the looper, while
        // answers from request threads take real time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The pause gives request threads time to run between passes.
            Thread.sleep(20);
        }
        // The condition is checked once more at the deadline, so one that turned true during the
        // last sleep still passes; otherwise the failure names what.
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /**
     * Waits until the config the app asks for after login is whole: ResponseParser.applyConfig
     * fills MyApplication.userDataConfig section by section on the request's own thread, so a
     * config that is there is whole only once no request thread runs.
     */
    public static void waitForConfig() throws Exception {
        waitUntil("the config", () -> MyApplication.userDataConfig != null && !requestsRunning());
    }

    private static boolean requestsRunning() throws ReflectiveOperationException {
        // Ended threads don't count, so entries RequestManager still holds for finished requests
        // never hold up the wait; an empty map gives false.
        for (Thread thread : requestThreads()) {
            if (thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /** The request threads the app has filed with RequestManager, running or ended. */
    public static List<Thread> requestThreads() throws ReflectiveOperationException {
        Field threads = RequestManager.class.getDeclaredField("threads");
        threads.setAccessible(true);
        List<Thread> found = new ArrayList<Thread>();
        // Read under the RequestManager class lock, as AppTestRunner reads the same map; the map
        // is static, hence get(null).
        synchronized (RequestManager.class) {
            for (List<?> owned : ((Map<?, List<?>>) threads.get(null)).values()) {
                for (Object entry : owned) {
                    // The field is looked up on each entry's runtime class, so any entry with a
                    // field named thread is read.
                    Field thread = entry.getClass().getDeclaredField("thread");
                    thread.setAccessible(true);
                    found.add((Thread) thread.get(entry));
                }
            }
        }
        return found;
    }

    /** A page the stand-in server shows at url: its HTML, once the answer says it is one. */
    public static String fetchPage(String url) throws IOException {
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // getResponseCode sends the request, and a status other than 200 or a non-HTML type fails
        // here, before the body is read.
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        try (InputStream in = page.getInputStream()) {
            // The body is decoded as UTF-8, whatever charset the content type names.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A finger's tap on the middle of a view, where the screen's window shows it, after scrolling
     * the view into the window as a finger would where a scrolling view holds it.
     */
    public static void tap(Activity screen, View view) {
        // With immediate set to true, enclosing scrolling views jump to show the view without
        // animating; the idle that follows lets layout settle before positions are read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates, which the decor view expects: a 100x40 view at (20, 300) is tapped
        // at (70, 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, stamped 50 ms apart, make a short press that views
        // read as a click; the looper's clock itself is not moved on.
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click the view posts when the up arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text each row of a list shows in the view of this id; null where that view is hidden. */
    public static List<String> shownTexts(Adapter rows, ViewGroup list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            // getView with no view to reuse builds a fresh row for every position, so rows are
            // read even when they are not on screen.
            TextView text = rows.getView(i, null, list).findViewById(id);
            // A row whose view is hidden or gone gives null, so there is one entry per row: three
            // rows with the middle one hidden give a, null, c.
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : null);
        }
        return texts;
    }

    /** Taps the gift of this name in a gift list or panel (each cell: name x4, tap area ak). */
    public static void pickGift(Adapter gifts, ViewGroup list, String name) {
        for (int i = 0; i < gifts.getCount(); i++) {
            View cell = gifts.getView(i, null, list);
            // Every cell whose name matches is clicked, not only the first one.
            if (name.equals(((TextView) cell.findViewById(R.id.x4)).getText().toString())) cell.findViewById(R.id.ak).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ClickFilter lets one click a second through, app-wide: runs the clock on by a second.
     */
    public static void waitForClickFilter() {
        // idleFor moves the main looper's clock on by 1001 ms and runs whatever falls due, one
        // millisecond past the filter's second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
    }

    /** Sends a request through ApiRequest.send and returns the answer the UI thread receives. */
    public static JSONObject send(ApiRequest request) throws InterruptedException {
        Callback callback = new Callback();
        request.send(callback, 1, "test");
        // The join relies on register having stored the thread; waiting up to 30 seconds and then
        // idling lets the answer posted to the main looper reach onResult.
        callback.thread.join(30000);
        shadowOf(Looper.getMainLooper()).idle();
        return callback.result.getJson();
    }

    private static class Callback implements ApiCallback {
        /**
         * volatile: written in register and read by send after request.send returns.
         */
        volatile RetryThread thread;
        /**
         * Set only by onResult, so send returns the last answer onResult was given.
         */
        ApiResponse result;

        @Override
        public void register(RetryThread thread, String tag) {
            this.thread = thread;
            // Filed under this callback as owner, into the map requestThreads reads, where
            // AppTestRunner's next beforeTest will find the thread and cancel it.
            RequestManager.addThread(this, thread, tag);
        }

        @Override
        public void onResult(ApiResponse response, int requestCode) {
            result = response;
        }

        @Override
        public void onFinished(ApiResponse response, int requestCode) {
        }

        @Override
        public void onNetworkError(int requestCode) {
        }

        @Override
        public void onCancelled(int requestCode) {
        }

        @Override
        public void onFailed(int requestCode) {
        }
    }
}
