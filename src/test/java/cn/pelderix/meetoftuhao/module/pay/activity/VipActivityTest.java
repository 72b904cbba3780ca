/*
 * Buys VIP from the price list and renews it through the renewals screen, against a local test
 * backend and the test billing client. Each screen is built from the intent the one before it
 * started: VIP page, then price row, then pay screen, then pay-ways tap. The server's VIP level
 * and the user cached in MyApplication must agree after each checkout. A phone field on the pay
 * screen is checked before any order, and a checkout with no queued purchase changes nothing.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;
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
 * Buying VIP: the price list, then the checkout with a purchase the test sets.
 */
@RunWith(AppTestRunner.class)
public class VipActivityTest {
    private BackendServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // Only seeds the user. Each test logs in itself, because renewVip must set the VIP level
        // before the login reads the account.
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000001", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void buyVipFromThePriceList() throws Exception {
        ServerTestSupport.logIn("13800000001", "secret1");
        // As the Mine screen opens it.
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class,
                new Intent().putExtra("is_show_free_desc", "no")).setup();
        VipActivity vip = controller.get();
        // Before any purchase the member panel R.id.aqa is hidden.
        assertEquals(View.GONE, vip.findViewById(R.id.aqa).getVisibility());
        final ListView prices = vip.findViewById(R.id.aqf);
        // The adapter is set once the server's prices arrive, and only then is its count checked
        // as exactly three.
        ServerTestSupport.waitUntil("the price list", () -> prices.getAdapter() != null);
        assertEquals(3, prices.getAdapter().getCount());
        // Clicking the row view the adapter returns starts the pay screen for the first price.
        prices.getAdapter().getView(0, null, prices).performClick();

        final PayActivity1 pay = Robolectric.buildActivity(PayActivity1.class,
                ServerTestSupport.started(PayActivity1.class)).setup().get();
        final AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        // Beyond an adapter, the test waits for exactly one group, so the view at flat position 0,
        // which holds the phone field, exists.
        ServerTestSupport.waitUntil("the pay ways", () -> ways.getExpandableListAdapter() != null
                && ways.getExpandableListAdapter().getGroupCount() == 1);

        // A phone number for the phone-bill gift that is no number: refused before any order.
        EditText phone = ways.getAdapter().getView(0, null, ways).findViewById(R.id.axu);
        // The toast is read right after the tap with no polling, so the refusal must come from the
        // screen before any request.
        phone.setText("12ab");
        ways.performItemClick(null, 1, 0);
        assertEquals(pay.getString(R.string.sa), ShadowToast.getTextOfLatestToast());
        // Cleared so the later taps are not refused by the same check.
        phone.setText("");

        // Unpaid: the purchase screen closes without paying, and nothing changes.
        Thread.sleep(1600);
        // Each repeat tap on the pay ways follows a 1600 ms pause. With no purchase queued, this
        // checkout ends in the R.string.zm toast.
        ways.performItemClick(null, 1, 0);
        ServerTestSupport.waitUntil("the purchase to be given up",
                () -> pay.getString(R.string.zm).equals(ShadowToast.getTextOfLatestToast()));
        // The unpaid attempt leaves the server's level at 0.
        assertEquals(0, BackendSeed.vipLevel(server, userId));

        BillingClient.setTestPurchase(new Purchase("GPA.0001", "101", "token-vip-1"));
        Thread.sleep(1600);
        ways.performItemClick(null, 1, 0);
        ServerTestSupport.waitUntil("the checkout to end", pay::isFinishing);
        assertEquals(1, BackendSeed.vipLevel(server, userId));
        // The app's own state agrees with the server, not just the backend.
        assertTrue(MyApplication.hasVipLevel());
        // Back on the VIP page, it shows the member panel.
        controller.pause().resume();
        // On resume the page reads the new level and shows the member panel that was hidden
        // before.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.aqa).getVisibility());
    }

    @Test
    public void renewVip() throws Exception {
        // Level 1 is seeded before logging in, so the app starts with a member; the R.id.aqp tap
        // then leads to the renewals screen.
        BackendSeed.setVipAndCoins(server, userId, 1, 0);
        ServerTestSupport.logIn("13800000001", "secret1");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class,
                new Intent().putExtra("is_show_free_desc", "no")).setup().get();
        vip.findViewById(R.id.aqp).performClick();

        VipRenewalsActivity renew = Robolectric.buildActivity(VipRenewalsActivity.class,
                ServerTestSupport.started(VipRenewalsActivity.class)).setup().get();
        final ListView prices = renew.findViewById(R.id.aqq);
        ServerTestSupport.waitUntil("the price list", () -> prices.getAdapter() != null);
        // Row 2 is the third price; paying for it takes the server's level from 1 to 2.
        prices.getAdapter().getView(2, null, prices).performClick();

        final PayActivity1 pay = Robolectric.buildActivity(PayActivity1.class,
                ServerTestSupport.started(PayActivity1.class)).setup().get();
        final AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        ServerTestSupport.waitUntil("the pay ways", () -> ways.getExpandableListAdapter() != null);
        // This is the only tap on the pay ways in this test, and the purchase is queued before it,
        // so the first checkout succeeds.
        BillingClient.setTestPurchase(new Purchase("GPA.0006", "103", "token-vip-2"));
        ways.performItemClick(null, 1, 0);
        ServerTestSupport.waitUntil("the checkout to end", pay::isFinishing);
        assertEquals(2, BackendSeed.vipLevel(server, userId));
        // The logged-in user held in MyApplication is moved to the new level as well.
        assertEquals(2, (int) MyApplication.currentUser.getVipLevel());
    }
}
