/*
 * Runs each test in a Robolectric sandbox after clearing what the app keeps in static fields from
 * one test to the next. beforeTest gives the server addresses a default, puts SoLoader in test
 * mode, resets ClickFilter's last click, cancels and joins the request threads RequestManager
 * still holds, and resets the IM's MessageStore and KitState. It reaches all of these through the
 * sandbox's own copies of the classes, the ones the app's code uses, and only then lets
 * Robolectric create the application. afterTest closes leftover windows by calling closeWindows on
 * the sandbox's copy of this class.
 */
package cn.pelderix.meetoftuhao;

import android.view.WindowManagerGlobal;

import app.net.RequestManager;

import cn.pelderix.meetoftuhao.utils.ClickFilter;

import com.facebook.soloader.SoLoader;

import io.rong.imkit.KitState;
import io.rong.imlib.MessageStore;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Runner for the app's tests: Robolectric, with Fresco's SoLoader put in test mode inside the
 * sandbox before the manifest's Application (MyApplication) is created, since this host has no
 * native library directory. Use it with @RunWith(AppTestRunner.class).
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Set by beforeTest and read by afterTest, which is handed no sandbox of its own.
     */
    private Sandbox sandbox;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // No test reaches the addresses written in the code: until a test starts the stand-in
        // server, the app's servers point at this machine.
        for (String key : new String[] {"app.baseUrl", "app.analyticsUrl", "app.timeUrl", "app.agreementUrl"}) {
            // Only a key with no value yet gets the default, so a value set earlier in the run is
            // kept.
            if (System.getProperty(key) == null) {
                System.setProperty(key, "http://127.0.0.1:9");
            }
        }
        if (System.getProperty("app.liveUrl") == null) {
            // liveUrl alone ends in a slash, as the value startServer gives it does.
            System.setProperty("app.liveUrl", "http://127.0.0.1:9/");
        }
        // super.beforeTest sets up the application state, which runs Application.onCreate.
        sandbox.bootstrappedClass(SoLoader.class).getMethod("setInTestMode").invoke(null);
        // ClickFilter keeps the time of the last click for the process, but each test's clock
        // starts again from zero: an earlier test's click would hold back this test's clicks.
        Field lastClick = sandbox.bootstrappedClass(ClickFilter.class).getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so no instance is passed; -1 replaces whatever time an earlier test
        // left behind.
        lastClick.setLong(null, -1);
        // Requests an earlier test left running would answer into this one, already while its
        // application state is set up: cancelled, they deliver nothing.
        Class<?> requests = sandbox.bootstrappedClass(RequestManager.class);
        // threads is a static map keyed by the owner each request was filed under; its keys are
        // copied under the class lock, the same lock requestThreads takes.
        Field running = requests.getDeclaredField("threads");
        running.setAccessible(true);
        Object[] owners;
        synchronized (requests) {
            owners = ((Map<?, ?>) running.get(null)).keySet().toArray();
        }
        // The threads are listed before their owners are removed, so they can still be joined
        // afterwards; a thread that has already ended returns from join at once.
        List<?> left = (List<?>) sandbox.bootstrappedClass(ServerTestSupport.class).getMethod("requestThreads").invoke(null);
        for (Object owner : owners) {
            requests.getMethod("removeAll", Object.class).invoke(null, owner);
        }
        // Nor does their code still run on their threads while this test sets up.
        for (Object thread : left) {
            ((Thread) thread).join(10000);
        }
        // The IM keeps conversations and users' names by user id, and each test's users have the same ids.
        sandbox.bootstrappedClass(MessageStore.class).getMethod("reset").invoke(null);
        sandbox.bootstrappedClass(KitState.class).getMethod("reset").invoke(null);
        this.sandbox = sandbox;
        // Called last, so that SoLoader's test mode and the cleared statics are in place before
        // Application.onCreate runs.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // A window the test left open (a screen it didn't finish, an error popup) could still be
        // laid out while the next test sets up, before its application exists.
        try {
            // The windows live in the sandbox's WindowManagerGlobal, so the call must go through
            // the sandbox's copy of this class, not the runner's own.
            sandbox.bootstrappedClass(AppTestRunner.class).getMethod("closeWindows").invoke(null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure stops the run rather than leaving the windows open into the
            // next test.
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    /** Removes every window still open at once, as leaving the app would; runs in the sandbox. */
    public static void closeWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // true removes the view at once, so no layout pass for it stays queued.
            windows.removeView(windows.getRootView(name), true);
        }
    }
}
