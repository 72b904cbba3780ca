/*
 * Reaches each job from the settings screen as a user would: the mine tab's settings row, then a
 * row on settings, each next screen built from the intent the previous one started. Covers the
 * cache size label, the update check with and without a newer release, phone binding for a one-key
 * user, password change, feedback, and the app-info location pick. The fixed screen qualifiers
 * give the views a laid-out size, which ServerTestSupport.tap relies on to tap where a view is
 * drawn. Most tests share the seeded user and the logIn helper.
 */
package cn.pelderix.meetoftuhao.module.setting;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.exchange.activity.CashSetActivity;
import cn.pelderix.meetoftuhao.module.user.activity.LoginEnterActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from the mine tab, and the jobs reached through it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingMainActivityTest {
    /**
     * Shared by logIn and by the tests that log in again with this phone after changing the
     * account.
     */
    private static final String PHONE = "13800000006";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clearingTheCacheShowsASmallerSize() throws Exception {
        logIn();
        // Writes 200 * 1024 = 204800 bytes. The label then reads 204800 / 1024 = 200.0KB, so the
        // counted cache holds this file and nothing else with size.
        try (FileOutputStream out = new FileOutputStream(new File(MyApplication.getInstance().getCacheDir(), "page.bin"))) {
            out.write(new byte[200 * 1024]);
        }
        SettingMainActivity a = openSettings();
        final TextView size = a.findViewById(R.id.acg);
        waitUntil("the cache size", () -> size.getText().toString().equals("200.0KB"));
        // The clear row is tapped, and the label is polled again because the size is worked out
        // afresh after clearing.
        ServerTestSupport.tap(a, a.findViewById(R.id.acp));
        waitUntil("the cleared cache", () -> size.getText().toString().equals("0.0KB"));
    }

    @Test
    public void updateCheckWithAndWithoutANewerRelease() throws Exception {
        logIn();
        SettingMainActivity a = openSettings();
        ServerTestSupport.tap(a, a.findViewById(R.id.ack));
        // With no newer release published, the check stores R.string.wu under versionInfo and
        // R.id.acj stays hidden.
        waitUntil("the answer", () -> SharedPrefs.getString("versionInfo", "").equals(a.getString(R.string.wu)));
        assertEquals(View.GONE, a.findViewById(R.id.acj).getVisibility());

        // Version code + 1 makes the server's release newer than the running app, so the next
        // check opens the update dialog with the release's text.
        server.publishRelease(MyApplication.getInstance().getVersionCode() + 1, server.getBaseUrl() + "/files/app.apk", "Faster calls", false);
        ServerTestSupport.tap(a, a.findViewById(R.id.ack));
        waitUntil("the update dialog", () -> a.updateDialog != null && a.updateDialog.isShowing());
        assertEquals("Faster calls", a.updateDialog.contentText.getText().toString());
        // The same check sets R.id.acs to R.string.x2 and shows R.id.acj.
        assertEquals(a.getString(R.string.x2), ((TextView) a.findViewById(R.id.acs)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.acj).getVisibility());
    }

    @Test
    public void oneKeyUserBindsAPhoneAndLogsInWithIt() throws Exception {
        // A one-key registration from the entry screen: no phone, no password.
        LoginEnterActivity enter = Robolectric.buildActivity(LoginEnterActivity.class).setup().get();
        enter.findViewById(R.id.b0b).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b08).performClick();
        waitUntil("the registration", () -> enter.isFinishing());
        // The config is waited for here because this user did not come through logIn, which loads
        // it for the other tests.
        ServerTestSupport.waitForConfig();

        SettingMainActivity settings = openSettings();
        // For this phone-less user the R.id.acn row opens phone binding. For a user with a phone,
        // the same row opens CashSetActivity, as the password test shows.
        final PhoneBoundActivity bind = (PhoneBoundActivity) open(settings, R.id.acn, PhoneBoundActivity.class);
        EditText phone = bind.findViewById(R.id.a79);
        // A five-digit number is refused with R.string.sa at once, before any code is sent.
        phone.setText("13800");
        bind.findViewById(R.id.a7_).performClick();
        assertEquals(bind.getString(R.string.sa), ShadowToast.getTextOfLatestToast());
        phone.setText(PHONE);
        bind.findViewById(R.id.a7_).performClick();
        // The server records the code it sent, and the test types it in as a user would.
        waitUntil("the code", () -> server.lastCode(PHONE) != null);
        ((EditText) bind.findViewById(R.id.a7a)).setText(server.lastCode(PHONE));
        ((EditText) bind.findViewById(R.id.a78)).setText("secret9");
        bind.findViewById(R.id.a77).performClick();
        waitUntil("the binding", () -> bind.isFinishing());
        // The bound number is kept in the prefs as well as on the server. The login below then
        // uses the new phone and password.
        assertEquals(PHONE, SharedPrefs.getString("bound_phone_number"));

        ServerTestSupport.logIn(PHONE, "secret9");
    }

    @Test
    public void wrongCurrentPasswordIsRefusedAndTheNewOneLogsIn() throws Exception {
        logIn();
        SettingMainActivity settings = openSettings();
        CashSetActivity security = (CashSetActivity) open(settings, R.id.acn, CashSetActivity.class);
        final ChangePasswordActivity change = (ChangePasswordActivity) open(security, R.id.a4m, ChangePasswordActivity.class);
        EditText current = change.findViewById(R.id.cy);
        ((EditText) change.findViewById(R.id.cv)).setText("secret2");
        current.setText("secret0");
        change.findViewById(R.id.ac_).performClick();
        waitUntil("the refusal", () -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        current.setText("secret1");
        change.findViewById(R.id.ac_).performClick();
        // With the right current password the screen finishes, and the login below succeeds only
        // with the new password.
        waitUntil("the change", () -> change.isFinishing());
        ServerTestSupport.logIn(PHONE, "secret2");
    }

    @Test
    public void emptyFeedbackIsRefusedAndSentTextIsStored() throws Exception {
        logIn();
        final FeedBackActivity feedback = (FeedBackActivity) open(openSettings(), R.id.ach, FeedBackActivity.class);
        // With the text empty, the tap is refused at once with R.string.ip.
        feedback.findViewById(R.id.acc).performClick();
        assertEquals(feedback.getString(R.string.ip), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.acd)).setText("  Calls drop after a minute  ");
        feedback.findViewById(R.id.acc).performClick();
        waitUntil("the feedback", () -> feedback.isFinishing());
        // The surrounding spaces are trimmed before sending, so the server's first feedback entry
        // is the text without them.
        assertEquals("Calls drop after a minute", server.getFeedback().get(0));
    }

    /** A user with a phone and password, logged in through the app's login, with the day's config loaded. */
    private void logIn() throws Exception {
        BackendSeed.addUser(server, "Gina", 0, PHONE, "secret1");
        ServerTestSupport.logIn(PHONE, "secret1");
    }

    /** The mine tab's settings row. */
    private static SettingMainActivity openSettings() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The click filter is waited out before the settings row is tapped.
        ServerTestSupport.waitForClickFilter();
        return (SettingMainActivity) open(mine, R.id.al1, SettingMainActivity.class);
    }

    @Test
    public void theAppInfoScreenKeepsTheTestLocationPicked() throws Exception {
        // This screen is opened without a login.
        ShowAppInfoActivity a = Robolectric.buildActivity(ShowAppInfoActivity.class).setup().get();
        ServerTestSupport.tap(a, a.findViewById(R.id.acw));
        // The default 0 makes an unset key fail the check; tapping R.id.acw stores 10.
        assertEquals(10, SharedPrefs.getInt("TestLocationTag", 0));
        // Opened again, the screen shows the pick.
        ShowAppInfoActivity again = Robolectric.buildActivity(ShowAppInfoActivity.class).setup().get();
        // A fresh screen reads the stored pick back and checks the same radio button.
        assertEquals(R.id.acw, ((RadioGroup) again.findViewById(R.id.ad5)).getCheckedRadioButtonId());
    }

    /** Taps a row where it is drawn and starts the screen it opens, with the opener's intent. */
    private static Activity open(Activity from, int row, Class<? extends Activity> expected) {
        ServerTestSupport.tap(from, from.findViewById(row));
        Intent next = ServerTestSupport.started(expected);
        // The intent is null if the tap started nothing, and the assertion then names the expected
        // class.
        assertNotNull(expected.getName(), next);
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
