/*
 * Exercises PayActivity1, the checkout opened for package 201, against a fresh backend with one
 * seeded user logged in. openCheckout builds it with a PayTag and
 * int_jump_class_after_buy_coin_success 2, then waits until the pay ways list has an adapter. The
 * tests read the offered pay ways and follow the header and footer links; run a purchase through
 * to a balance of 600 coins and show that replaying it, or naming an order the server never made,
 * is refused with nothing more credited; and follow a web pay way to its page and back with a
 * balance still at 0.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.module.base.activity.WebActivity;
import cn.pelderix.meetoftuhao.module.pay.view.AnimatedExpandableListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The checkout: pay ways from the server, the event and terms pages, the rule that an order is
 * credited once, and a web pay way's page, which grants nothing.
 */
@RunWith(AppTestRunner.class)
public class PayActivity1Test {
    private BackendServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000003", "secret3");
        ServerTestSupport.logIn("13800000003", "secret3");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The checkout as the recharge screen opens it for a package. */
    private PayActivity1 openCheckout(long packageId) throws Exception {
        PayTag tag = new PayTag();
        tag.setId(packageId);
        tag.setUnit("Recharge");
        PayActivity1 pay = Robolectric.buildActivity(PayActivity1.class, new Intent()
                .putExtra("PayTag", tag).putExtra("int_jump_class_after_buy_coin_success", 2)).setup().get();
        final AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        // The adapter is only set once the pay ways are loaded after setup, so every test waits
        // for it before touching the list.
        ServerTestSupport.waitUntil("the pay ways", () -> ways.getExpandableListAdapter() != null);
        return pay;
    }

    @Test
    public void payWaysEventAndTermsPages() throws Exception {
        PayActivity1 pay = openCheckout(201);
        AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        // With no extra pay way seeded there is one group, and its label in view vj is read back
        // below.
        assertEquals(1, ways.getExpandableListAdapter().getGroupCount());
        View google = ways.getExpandableListAdapter().getGroupView(0, false, null, ways);
        assertEquals("Google Play", ((TextView) google.findViewById(R.id.vj)).getText().toString());

        // The list's header and footer, as the user scrolls to them.
        View header = ways.getAdapter().getView(0, null, ways);
        // The plain adapter holds the header view before the groups and the footer after them, so
        // position 0 is the header and count minus one the footer.
        View footer = ways.getAdapter().getView(ways.getAdapter().getCount() - 1, null, ways);
        // The header's link must start EventDetailsActivity, and building it from that intent
        // checks it sets up.
        header.findViewById(R.id.axw).performClick();
        Intent event = ServerTestSupport.started(EventDetailsActivity.class);
        assertNotNull(Robolectric.buildActivity(EventDetailsActivity.class, event).setup().get());

        footer.findViewById(R.id.axx).performClick();
        Intent terms = ServerTestSupport.started(WebActivity.class);
        Robolectric.buildActivity(WebActivity.class, terms).setup();
        // fetchPage loads the url extra of the started WebActivity, so the page's text is checked
        // and not only the intent.
        assertTrue(ServerTestSupport.fetchPage(terms.getStringExtra("url")).contains("Terms of service"));
    }

    @Test
    public void anOrderIsCreditedOnce() throws Exception {
        final PayActivity1 pay = openCheckout(201);
        AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        // The purchase names product 201, the package being bought, and its order id and token are
        // reused below to replay it.
        BillingClient.setTestPurchase(new Purchase("GPA.0003", "201", "token-once"));
        // Position 1 is the first group after the header, here the only pay way.
        ways.performItemClick(null, 1, 0);
        ServerTestSupport.waitUntil("the order to be paid",
                () -> BackendSeed.balance(server, userId, "coin") == 600);
        ServerTestSupport.waitUntil("the payment's answer",
                () -> pay.getString(R.string.zp).equals(ShadowToast.getTextOfLatestToast()));

        // The same purchase shown again for the paid order, then for an order the server never made.
        ShadowToast.reset();
        // The toast is reset first so the wait cannot match the earlier success toast; pay.orderId
        // is the order just paid, and the answer must be zn.
        pay.requestCashPay(pay.orderId, "GPA.0003", "token-once");
        ServerTestSupport.waitUntil("the refusal",
                () -> pay.getString(R.string.zn).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // An order id the server never made must get the same zn answer.
        pay.requestCashPay("T1-made-up", "GPA.0004", "token-other");
        ServerTestSupport.waitUntil("the refusal",
                () -> pay.getString(R.string.zn).equals(ShadowToast.getTextOfLatestToast()));
        // Still 600 after both replays, so neither was credited; the final 0 is the delta for the
        // double comparison.
        assertEquals(600, BackendSeed.balance(server, userId, "coin"), 0);
    }

    @Test
    public void aWebPayWayOpensItsPayPageWhichGrantsNothing() throws Exception {
        // The seeded web pay way makes a second group, which the list shows first as group 0.
        BackendSeed.offerWebPayWay(server, "upi_type");
        final PayActivity1 pay = openCheckout(201);
        AnimatedExpandableListView ways = pay.findViewById(R.id.axy);
        assertEquals(2, ways.getExpandableListAdapter().getGroupCount());
        View upi = ways.getExpandableListAdapter().getGroupView(0, false, null, ways);
        assertEquals("UPI", ((TextView) upi.findViewById(R.id.vj)).getText().toString());
        // Position 1 is now the web pay way, so the click starts WebActivity instead of a
        // purchase.
        ways.performItemClick(null, 1, 0);
        // A one-element array lets the lambda keep the intent it finds.
        final Intent[] web = new Intent[1];
        ServerTestSupport.waitUntil("the pay page", () -> (web[0] = ServerTestSupport.started(WebActivity.class)) != null);
        // The pay page is served by the backend, with the order number passed as out_trade_no.
        assertTrue(web[0].getStringExtra("url").startsWith(server.getBaseUrl() + "/codapay/codapayServlet?out_trade_no="));
        assertTrue(ServerTestSupport.fetchPage(web[0].getStringExtra("url")).contains("nothing is granted"));

        // The user leaves the page without paying: back on the checkout, with nothing credited.
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, web[0]).setup().get();
        browser.onBackPressed();
        // The browser's result code and intent after back are handed to the checkout with
        // receiveResult, the way returning from the page would deliver them.
        shadowOf(pay).receiveResult(web[0], shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        assertFalse(pay.isFinishing());
        // Leaving the page credits nothing, so the balance stays at its starting 0.
        assertEquals(0, BackendSeed.balance(server, userId, "coin"), 0);
    }
}
