/*
 * Checks the stamp balance and a stamp purchase against a local backend, with a user seeded and
 * logged in before each test. The stamp screen's button leads to the recharge screen, a package
 * there leads to the pay screen, and each next screen is built from the intent the previous one
 * started. A test purchase set on the billing client completes the checkout, after which the
 * server's stamp balance is read directly. The recharge screen, paused and resumed through its
 * controller, must then show the new balance.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.pay.activity.PayActivity1;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeStampActivity;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Stamps: the balance, and buying a package.
 */
@RunWith(AppTestRunner.class)
public class MyStampActivityTest {
    private BackendServer server;
    /**
     * Kept so that the server's balance can be read for this user after the purchase.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        // Seeding and logging in here means every test starts with a signed-in user holding no
        // stamps.
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000004", "secret4");
        ServerTestSupport.logIn("13800000004", "secret4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void stampBalanceAndBuying() throws Exception {
        MyStampActivity stamps = Robolectric.buildActivity(MyStampActivity.class).setup().get();
        final TextView balance = stamps.findViewById(R.id.b0h);
        // The balance text is filled from the server's answer, so the test polls until it reads
        // "0".
        ServerTestSupport.waitUntil("the balance", () -> "0".equals(balance.getText().toString()));
        stamps.findViewById(R.id.b0g).performClick();

        // The controller is kept so the recharge screen can be paused and resumed later on.
        ActivityController<RechargeStampActivity> controller = Robolectric.buildActivity(RechargeStampActivity.class,
                ServerTestSupport.started(RechargeStampActivity.class)).setup();
        RechargeStampActivity recharge = controller.get();
        final ListView packages = recharge.findViewById(R.id.ay6);
        ServerTestSupport.waitUntil("the stamp packages", () -> packages.getAdapter() != null);
        // The backend offers three packages; the buy button on the row at position 1 is clicked.
        assertEquals(3, packages.getAdapter().getCount());
        packages.getAdapter().getView(1, null, packages).findViewById(R.id.rt).performClick();

        final PayActivity1 pay = Robolectric.buildActivity(PayActivity1.class,
                ServerTestSupport.started(PayActivity1.class)).setup().get();
        final AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        ServerTestSupport.waitUntil("the pay ways", () -> ways.getExpandableListAdapter() != null);
        // The test purchase has to be set before the pay way is clicked, because the checkout
        // started by that click consumes it.
        BillingClient.setTestPurchase(new Purchase("GPA.0005", "2", "token-stamp-1"));
        ways.performItemClick(null, 1, 0);
        ServerTestSupport.waitUntil("the checkout to end", pay::isFinishing);
        // A delta of zero demands exactly 60 stamps on the server after the package at position 1
        // is bought.
        assertEquals(60, BackendSeed.balance(server, userId, "stamp"), 0);

        // The recharge screen reads the balance again on resume, so the pause and resume let it
        // show the new value.
        controller.pause().resume();
        final TextView stampBalance = recharge.findViewById(R.id.ay5);
        ServerTestSupport.waitUntil("the new balance", () -> "60".equals(stampBalance.getText().toString()));
    }
}
