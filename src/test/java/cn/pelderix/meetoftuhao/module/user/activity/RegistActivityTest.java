/*
 * Walks phone registration against a live server. Asking for a code without a number is refused.
 * The code that is asked for is read back from the server, and the form is refused until a
 * birthday is picked. A full submit must store the phone on the server and in the prefs, and open
 * the nearby screen.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration with a phone number and a code from the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class RegistActivityTest {
    /**
     * The same number is typed into the form and used to read the issued code and the stored user
     * from the server.
     */
    private static final String PHONE = "13800138000";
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
    public void phoneRegistrationStoresTheUserAndLandsOnNearby() throws Exception {
        final RegistActivity a = Robolectric.buildActivity(RegistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class).putExtra("sex", 0)).setup().get();

        // No phone number: no code is asked for.
        a.findViewById(R.id.regist_code_button).performClick();
        assertEquals(a.getString(R.string.s9), ShadowToast.getTextOfLatestToast());
        // Refused at once, with toast s9, and the code button stays enabled.
        assertTrue(a.codeButton.isEnabled());

        ((EditText) a.findViewById(R.id.regist_phone)).setText(PHONE);
        a.findViewById(R.id.regist_code_button).performClick();
        // The button is disabled as soon as the click is handled, before the server answers.
        assertFalse(a.codeButton.isEnabled());
        // lastCode stays null until the server has issued a code for this number.
        waitUntil("the code", () -> server.lastCode(PHONE) != null);

        ((EditText) a.findViewById(R.id.regist_code)).setText(server.lastCode(PHONE));
        ((EditText) a.findViewById(R.id.regist_password)).setText("secret123");
        // No birthday yet: the form is refused.
        a.findViewById(R.id.regist_submit).performClick();
        assertEquals(a.getString(R.string.regist_no_birthday), ShadowToast.getTextOfLatestToast());
        a.birthText.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Option a52 in the birthday picker sets the date.
        picker.findViewById(R.id.a52).performClick();
        assertFalse(a.birthText.getText().toString().isEmpty());

        a.findViewById(R.id.regist_submit).performClick();
        // The activity finishes once the registration has gone through.
        waitUntil("the registration", () -> a.isFinishing());
        assertTrue(BackendSeed.hasPhone(server, PHONE));
        // The settings screen reads the bound phone from here.
        assertEquals(PHONE, SharedPrefs.getString("bound_phone_number"));
        Intent next = shadowOf(a).getNextStartedActivity();
        // The screen started after registration must be NearbyActivity.
        assertEquals(NearbyActivity.class.getName(), next.getComponent().getClassName());
    }
}
