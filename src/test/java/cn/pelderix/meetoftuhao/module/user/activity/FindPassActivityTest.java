/*
 * Resets a forgotten password, starting from the login screen's link. The phone is checked on the
 * screen, a code is sent and read back from the server, and the reset screen checks that the two
 * passwords match. Each next screen is built from the intent the one before it started. A fresh
 * login then refuses the old password, and the new one logs in.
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

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A forgotten password, from the login screen's link: a code to the phone, then a new password.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindPassActivityTest {
    /**
     * Seeded in setUp; it is used for the code, the refused login and the final login.
     */
    private static final String PHONE = "13800000005";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        BackendSeed.addUser(server, "Erin", 0, PHONE, "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The link is tapped where it is laid out, which the fixed screen qualifiers make
        // possible.
        ServerTestSupport.tap(login, login.findViewById(R.id.z4));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPassActivity.class.getName(), next.getComponent().getClassName());

        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class, next).setup().get();
        EditText phone = find.findViewById(R.id.av6);
        phone.setText("13800");
        find.findViewById(R.id.av9).performClick();
        // A five-digit number is refused at once with R.string.sa, before any code is sent.
        assertEquals(find.getString(R.string.sa), ShadowToast.getTextOfLatestToast());
        phone.setText(PHONE);
        find.findViewById(R.id.av9).performClick();
        // The server records the code it sent, and the test types it in.
        waitUntil("the code", () -> server.lastCode(PHONE) != null);
        ((EditText) find.findViewById(R.id.av8)).setText(server.lastCode(PHONE));
        find.findViewById(R.id.av5).performClick();
        // Peeking leaves the intent in place while polling, and getNextStartedActivity takes it
        // below.
        waitUntil("the reset screen", () -> shadowOf(find).peekNextStartedActivity() != null);
        next = shadowOf(find).getNextStartedActivity();
        assertEquals(ResetPassActivity.class.getName(), next.getComponent().getClassName());

        final ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.reset_new_password)).setText("secret2");
        ((EditText) reset.findViewById(R.id.reset_confirm_password)).setText("secret3");
        reset.findViewById(R.id.reset_submit).performClick();
        // The passwords differ, so the reset is refused at once with R.string.w_.
        assertEquals(reset.getString(R.string.w_), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.reset_confirm_password)).setText("secret2");
        reset.findViewById(R.id.reset_submit).performClick();
        // With matching passwords the reset is sent, and the screen finishes once the server
        // accepts it.
        waitUntil("the new password", () -> reset.isFinishing());

        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.z6)).setText(PHONE);
        ((EditText) again.findViewById(R.id.z8)).setText("secret1");
        again.findViewById(R.id.z7).performClick();
        // The old password now gets the server's refusal, and the login screen stays open.
        waitUntil("the refusal", () -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The new password logs in.
        ServerTestSupport.logIn(PHONE, "secret2");
    }
}
