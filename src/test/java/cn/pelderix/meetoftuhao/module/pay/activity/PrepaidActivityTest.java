/*
 * Checks PrepaidActivity, the task where a VIP user gives a phone number, against a fresh backend
 * with one seeded user; each test logs in itself because the first sets VIP before logging in. As
 * a VIP the screen shows status sw, answers an empty number with toast s9, and after a number is
 * given and confirmed it finishes; opened again it shows that number with view a8j disabled.
 * Without VIP, view a8k is hidden and a8v starts VipActivity with is_show_free_desc set to no.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The phone-bill VIP task: its status, and the phone number it pays to.
 */
@RunWith(AppTestRunner.class)
public class PrepaidActivityTest {
    private BackendServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000007", "secret7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void vipMemberGivesThePhoneNumber() throws Exception {
        // VIP level 1 and 0 coins are set before logIn and before the screen opens, so the status
        // read on open is the VIP one.
        BackendSeed.setVipAndCoins(server, userId, 1, 0);
        ServerTestSupport.logIn("13800000007", "secret7");
        final PrepaidActivity prepaid = Robolectric.buildActivity(PrepaidActivity.class).setup().get();
        final TextView status = prepaid.findViewById(R.id.a8n);
        // The status text is set after the task loads, so poll for sw.
        ServerTestSupport.waitUntil("the task status",
                () -> prepaid.getString(R.string.sw).equals(status.getText().toString()));

        // The number field is still empty here, and the answer must be the s9 toast.
        prepaid.findViewById(R.id.a8j).performClick();
        assertEquals(prepaid.getString(R.string.s9), ShadowToast.getTextOfLatestToast());

        ((EditText) prepaid.findViewById(R.id.a8m)).setText("13912345678");
        prepaid.findViewById(R.id.a8j).performClick();
        // Submitting with a number shows loadingDialog; its confirm button sends the claim, and
        // the screen finishes once that is done.
        prepaid.loadingDialog.confirmButton.performClick();
        ServerTestSupport.waitUntil("the claim", prepaid::isFinishing);

        // Given once: the task now shows the number and takes no other.
        final PrepaidActivity again = Robolectric.buildActivity(PrepaidActivity.class).setup().get();
        final EditText phone = again.findViewById(R.id.a8m);
        ServerTestSupport.waitUntil("the number", () -> "13912345678".equals(phone.getText().toString()));
        // With a number on record the submit button is disabled, so no second number can be given.
        assertEquals(false, again.findViewById(R.id.a8j).isEnabled());
    }

    @Test
    public void withoutVipTheTaskOffersVip() throws Exception {
        ServerTestSupport.logIn("13800000007", "secret7");
        final PrepaidActivity prepaid = Robolectric.buildActivity(PrepaidActivity.class).setup().get();
        ServerTestSupport.waitUntil("the task status",
                () -> prepaid.findViewById(R.id.a8k).getVisibility() == View.GONE);
        prepaid.findViewById(R.id.a8v).performClick();
        assertEquals("no", ServerTestSupport.started(VipActivity.class).getStringExtra("is_show_free_desc"));
    }
}
