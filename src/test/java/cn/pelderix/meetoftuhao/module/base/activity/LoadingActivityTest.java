/*
 * Tests the launcher screen against a backend server started fresh for each test. launch builds
 * the screen, waits for the registration-switch request to close the progress dialog, then
 * advances the looper past the delayed permission check. Each test then follows one path: the
 * register panel for a new user, the top icons, a one-key registration that lands on the nearby
 * list, a returning user sent straight to the nearby screen, or an early finish when storage is
 * missing.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.module.user.activity.RegistActivity;
import cn.pelderix.meetoftuhao.ui.main.fragment.NearbyUserFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The launcher screen as a new and as a returning user, against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class LoadingActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // These are the permissions the launcher checks; granting them all up front keeps every
        // test on the main path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoadingActivity launch() throws Exception {
        final LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The progress dialog closes only after the switch request answers, so its closing marks
        // the end of that request.
        waitUntil("the registration switches", () -> !a.progressDialog.isShowing());
        // The permission check runs half a second after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return a;
    }

    @Test
    public void newUserGetsTheRegisterPanelAndTheServerSwitches() throws Exception {
        // The switches are set before launch, because launch itself waits for the request that
        // reads them.
        server.setRegisterSwitches(true, false);
        LoadingActivity a = launch();
        // R.id.yx is the register panel; returningUserGoesStraightToNearby expects it gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.yx).getVisibility());

        // Phone registration is open for men only: a woman gets the age wheel, a man the phone form.
        a.findViewById(R.id.b0v).performClick();
        // The dialog here is the age wheel from the comment above.
        assertTrue(a.dialog.isShowing());
        a.dialog.dismiss();
        a.findViewById(R.id.b0u).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        // R.id.b0u passes sex 1 to the phone form.
        assertEquals(1, next.getSerializableExtra("sex"));
    }

    @Test
    public void theTopIconsOpenRegistrationAndLoginByTap() throws Exception {
        LoadingActivity a = launch();
        // tap is used rather than performClick, with waitForClickFilter in between, so the second
        // tap is not swallowed by the click guard.
        ServerTestSupport.tap(a, a.findViewById(R.id.yw));
        assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ServerTestSupport.waitForClickFilter();
        ServerTestSupport.tap(a, a.findViewById(R.id.yv));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneKeyRegistrationStoresTheUserAndLandsOnNearby() throws Exception {
        // Alice gives the nearby list someone to show; registration adds the second user counted
        // below.
        BackendSeed.addUser(server, "Alice", 0);
        final LoadingActivity a = launch();
        a.findViewById(R.id.b0u).performClick();
        // Item 7 is the age of 25 that the birthday check below expects.
        a.wheelView.setCurrentItem(7);
        a.dialog.findViewById(R.id.b08).performClick();
        // Registration finishes the screen, so its finishing marks the end of the request.
        waitUntil("the registration", () -> a.isFinishing());

        assertEquals(2, BackendSeed.userCount(server));
        assertNotNull(MyApplication.currentUser);
        // Age 25 on the wheel: born on January 1, 25 years before the server's year.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 25) + "-01-01", MyApplication.currentUser.getBirthday());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NearbyActivity.class.getName(), next.getComponent().getClassName());

        NearbyActivity nearby = Robolectric.buildActivity(NearbyActivity.class, next).setup().get();
        // The nearby screen's first fragment is the user list.
        final NearbyUserFragment list = (NearbyUserFragment) nearby.getSupportFragmentManager().getFragments().get(0);
        waitUntil("the nearby users", () -> list.adapter.getPages().size() > 0);
        User shown = list.adapter.getPages().getPage(0);
        assertEquals("Alice", shown.getName());
    }

    @Test
    public void returningUserGoesStraightToNearby() throws Exception {
        // This flag makes the launcher treat the user as returning, which hides the register
        // panel.
        SharedPrefs.putBoolean("is_regist_new", true);
        final LoadingActivity a = launch();
        assertEquals(View.GONE, a.findViewById(R.id.yx).getVisibility());
        // The zoom lasts two seconds; then the location wait (five seconds at most) ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitUntil("the landing screen", () -> a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NearbyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutStorageTheSplashClosesBeforeShowingAnything() {
        // With storage removed, the screen finishes during setup, before any content view is set,
        // so the panel lookup returns null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(null, a.findViewById(R.id.yx));
    }
}
