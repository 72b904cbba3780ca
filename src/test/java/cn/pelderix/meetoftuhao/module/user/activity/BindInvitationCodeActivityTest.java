/*
 * Enters invitation codes on a screen opened with no extras, with a seeded, logged-in user and one
 * code issued on the server. An empty field is refused on the screen. A code the server does not
 * know is refused by the server and leaves the user's code empty. The issued code closes the
 * screen and is saved on the cached current user.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The invitation code screen, as the date and dynamic screens open it (no extras).
 */
@RunWith(AppTestRunner.class)
public class BindInvitationCodeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        BackendSeed.addUser(server, "Carol", 0, "13800000003", "secret1");
        ServerTestSupport.logIn("13800000003", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyAndWrongCodesAreRefusedAndAnIssuedOneIsSaved() throws Exception {
        // Only this code is issued, so JOIN43, one character off, is unknown to the server.
        server.addInvitationCode("JOIN42");
        final BindInvitationCodeActivity a = Robolectric.buildActivity(BindInvitationCodeActivity.class).setup().get();
        EditText code = a.findViewById(R.id.bh);

        a.findViewById(R.id.bg).performClick();
        // The empty field is refused at once with R.string.ak, with no request.
        assertEquals(a.getString(R.string.ak), ShadowToast.getTextOfLatestToast());

        code.setText("JOIN43");
        a.findViewById(R.id.bg).performClick();
        // This refusal comes from the server, so the toast is polled. The screen stays open and
        // the cached code stays empty.
        waitUntil("the refusal", () -> "invalid invitation code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("", MyApplication.currentUser.getInviteCode());

        code.setText("JOIN42");
        a.findViewById(R.id.bg).performClick();
        waitUntil("the saved code", () -> a.isFinishing());
        // The saved code lands on the user held in MyApplication.
        assertEquals("JOIN42", MyApplication.currentUser.getInviteCode());
    }
}
