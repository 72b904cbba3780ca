/*
 * Drives the login flow against a local backend started fresh for each test. The entry screen's
 * button starts the login screen, and that screen is then built from the recorded intent, its
 * phone and password fields are filled, and it is submitted. Server answers arrive asynchronously,
 * so each step polls with waitUntil for a toast or for the screen finishing before it asserts
 * anything. A second test checks only that the login screen's link starts the registration screen.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with phone and password from the entry screen, and the login screen's link to the registration.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginEnterActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for every test keeps seeded users from carrying over; tearDown must stop
        // it.
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() throws Exception {
        // The returned id is compared at the end with the user the app holds after logging in.
        long id = BackendSeed.addUser(server, "Bob", 1, "13800000002", "secret1");
        LoginEnterActivity enter = Robolectric.buildActivity(LoginEnterActivity.class).setup().get();
        enter.findViewById(R.id.z2).performClick();
        // Popping the intent the click recorded lets the login screen be built from exactly what
        // the entry screen sent.
        Intent toLogin = shadowOf(enter).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.z6)).setText("13800000002");
        ((EditText) login.findViewById(R.id.z8)).setText("secret2");
        // The password typed differs from the seeded one, so the server refuses and its message is
        // expected verbatim as the latest toast.
        login.findViewById(R.id.z7).performClick();
        waitUntil("the refusal", () -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must leave the screen open so the user can try again.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.z8)).setText("secret1");
        login.findViewById(R.id.z7).performClick();
        // Only a successful login finishes the screen, and the answer comes on another thread, so
        // the test polls for it.
        waitUntil("the login", () -> login.isFinishing());
        // currentUser is filled from the server's answer, so its id must equal the seeded one.
        assertEquals(id, MyApplication.currentUser.getUserId().longValue());
        assertEquals(NearbyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLoginScreensLinkOpensTheRegistration() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing is seeded for this test; the result is read only from the activities the screen
        // starts.
        ServerTestSupport.tap(login, login.findViewById(R.id.z9));
        assertEquals(RegistActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
