/*
 * Tests coin purchase against a local backend, with one user seeded and logged in before each
 * test. rechargeCoins opens the recharge screen, waits for three packages, taps the first, and
 * builds by hand the PayActivity1 that tap started. It then checks that a checkout closed without
 * paying credits nothing, while one backed by a purchase set through BillingClient.setTestPurchase
 * credits 600 coins, which the recharge screen shows after a pause and resume. The second test
 * opens the screen with no user and expects a redirect to login.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;
import cn.pelderix.meetoftuhao.module.user.activity.LoginEnterActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying coins: the packages, a purchase given up, then one the test sets.
 */
@RunWith(AppTestRunner.class)
public class RechargeVoiceActivityTest {
    private BackendServer server;
    /**
     * The seeded user's id, used to read the coin balance from the backend.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000002", "secret2");
        ServerTestSupport.logIn("13800000002", "secret2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargeCoins() throws Exception {
        // As the coins screen (GainFcionActivity) opens it.
        ActivityController<RechargeVoiceActivity> controller = Robolectric.buildActivity(RechargeVoiceActivity.class,
                new Intent().putExtra("int_jump_class_after_buy_coin_success", 2)).setup();
        RechargeVoiceActivity recharge = controller.get();
        final ListView packages = recharge.findViewById(R.id.aye);
        // Loading is asynchronous; three packages come from the backend.
        ServerTestSupport.waitUntil("the coin packages", () -> packages.getAdapter().getCount() == 3);
        View row = packages.getAdapter().getView(0, null, packages);
        // The first package's label reads "$ 6".
        assertEquals("$ 6", ((TextView) row.findViewById(R.id.rz)).getText().toString());
        ServerTestSupport.waitForClickFilter();
        row.findViewById(R.id.rz).performClick();

        // Robolectric does not start activities itself, so the screen is built from the intent the
        // package tap started.
        final PayActivity1 pay = Robolectric.buildActivity(PayActivity1.class,
                ServerTestSupport.started(PayActivity1.class)).setup().get();
        final AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        // The adapter is null until the pay methods arrive.
        ServerTestSupport.waitUntil("the pay ways", () -> ways.getExpandableListAdapter() != null);

        // The purchase screen closed without paying: nothing is credited.
        ways.performItemClick(null, 1, 0);
        ServerTestSupport.waitUntil("the purchase to be given up",
                () -> pay.getString(R.string.zm).equals(ShadowToast.getTextOfLatestToast()));
        // A delta of 0 demands an exact zero balance.
        assertEquals(0, BackendSeed.balance(server, userId, "coin"), 0);

        // Sets the purchase the next checkout will return.
        BillingClient.setTestPurchase(new Purchase("GPA.0002", "201", "token-coin-1"));
        Thread.sleep(1600);
        // Same pay method at position 1, now completed by the purchase set above.
        ways.performItemClick(null, 1, 0);
        ServerTestSupport.waitUntil("the checkout to end", pay::isFinishing);
        // The package tapped earlier credits 600 coins on the server.
        assertEquals(600, BackendSeed.balance(server, userId, "coin"), 0);

        // Pause and resume make the screen read the balance again.
        controller.pause().resume();
        final TextView balance = recharge.findViewById(R.id.ayb);
        ServerTestSupport.waitUntil("the new balance", () -> "600".equals(balance.getText().toString()));
    }

    /** Opened with no user logged in (as the video plugin may open it), the screen sends to login and closes. */
    @Test
    public void withoutAUserItSendsToLogin() {
        // Clears the logged-in user that setUp made.
        MyApplication.currentUser = null;
        // Only create runs, because the screen finishes inside it.
        RechargeVoiceActivity recharge = Robolectric.buildActivity(RechargeVoiceActivity.class).create().get();
        assertTrue(recharge.isFinishing());
        assertEquals(LoginEnterActivity.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }
}
