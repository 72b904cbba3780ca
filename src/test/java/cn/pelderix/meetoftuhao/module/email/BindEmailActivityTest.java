/*
 * Checks e-mail binding with an activity built without extras, as the pay screen opens it. A bad
 * address must show the R.string.bind_email_hint text as the field's error and keep the screen
 * open. A good address must finish the screen and store 1 under IS_SAVE_EMAIL_KEY.
 */
package cn.pelderix.meetoftuhao.module.email;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import app.prefs.SharedPrefs;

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

/**
 * Binding an e-mail address, as the pay screen opens it after a first purchase (no extras).
 */
@RunWith(AppTestRunner.class)
public class BindEmailActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // Each test starts with a fresh server and this user logged in.
        BackendSeed.addUser(server, "Dave", 1, "13800000004", "secret1");
        ServerTestSupport.logIn("13800000004", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void badAddressShowsTheHintAsErrorAndAGoodOneIsSaved() throws Exception {
        final BindEmailActivity a = Robolectric.buildActivity(BindEmailActivity.class).setup().get();
        EditText email = a.findViewById(R.id.r9);

        email.setText("dave.example.com");
        a.findViewById(R.id.agt).performClick();
        // String.valueOf is needed because getError returns a CharSequence, or null when no error
        // is set.
        assertEquals(a.getString(R.string.bind_email_hint), String.valueOf(email.getError()));
        assertFalse(a.isFinishing());

        email.setText("dave@example.com");
        a.findViewById(R.id.agt).performClick();
        // The screen finishes only after the save, so the wait also covers the network round trip.
        waitUntil("the saved address", () -> a.isFinishing());
        // The default 0 means an unwritten key fails this check as well.
        assertEquals(1, SharedPrefs.getInt(BindEmailActivity.IS_SAVE_EMAIL_KEY, 0));
    }
}
