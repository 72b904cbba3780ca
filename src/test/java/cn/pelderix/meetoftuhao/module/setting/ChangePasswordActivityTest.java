package cn.pelderix.meetoftuhao.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.user.activity.LoginEnterActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules of the account screens: a login first, and the new password's checks before anything is sent.
 */
@RunWith(AppTestRunner.class)
public class ChangePasswordActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // No user or day's config left over from an earlier test.
        MyApplication.currentUser = null;
        MyApplication.userDataConfig = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutALoginTheAccountScreensGoToTheLoginScreen() {
        for (Class<? extends Activity> screen : new Class[] {SettingMainActivity.class, ChangePasswordActivity.class, FeedBackActivity.class}) {
            // Created only: a screen that finishes in onCreate is not resumed.
            Activity a = Robolectric.buildActivity(screen).create().get();
            assertTrue(a.isFinishing());
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(LoginEnterActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(screen, next.getSerializableExtra("jumpClass"));
        }
    }

    @Test
    public void theNewPasswordIsCheckedAndItsEyeShowsIt() throws Exception {
        BackendSeed.addUser(server, "Hank", 1, "13800000008", "secret1");
        ServerTestSupport.logIn("13800000008", "secret1");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText current = a.findViewById(R.id.cy);
        EditText fresh = a.findViewById(R.id.cv);

        // The current password is asked for first, then the new one, then the new one's form.
        fresh.setText("secret2");
        a.findViewById(R.id.ac_).performClick();
        assertEquals(a.getString(R.string.c2), ShadowToast.getTextOfLatestToast());
        fresh.setText("");
        current.setText("secret1");
        a.findViewById(R.id.ac_).performClick();
        assertEquals(a.getString(R.string.c0), ShadowToast.getTextOfLatestToast());
        fresh.setText("new-1");
        a.findViewById(R.id.ac_).performClick();
        assertEquals(a.getString(R.string.tr), ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());

        a.findViewById(R.id.cw).performClick();
        assertTrue(fresh.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.cw).performClick();
        assertTrue(!(fresh.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
