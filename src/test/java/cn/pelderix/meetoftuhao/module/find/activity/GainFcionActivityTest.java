/*
 * Covers earning coins with a fresh server and one seeded user per test. GainFcionActivity is
 * opened with page_tag "mine", and its clicks start SignActivity or ExchangeBillActivity. The test
 * builds those from the intents it captures and checks balances on the server through
 * BackendSeed.balance. The coin balance is read as a double and compared with a delta of 0, so it
 * must match exactly.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Earning coins: the daily sign-in, and coins for phone bill.
 */
@RunWith(AppTestRunner.class)
public class GainFcionActivityTest {
    private BackendServer server;
    /**
     * Kept from setUp so balances and VIP can be read and set on the server for this user.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000008", "secret8");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The "page_tag" extra is "mine" in every test, the way the mine tab opens this page.
     */
    private GainFcionActivity openFromMine() {
        return Robolectric.buildActivity(GainFcionActivity.class,
                new Intent().putExtra("page_tag", "mine")).setup().get();
    }

    @Test
    public void signInOnceADay() throws Exception {
        ServerTestSupport.logIn("13800000008", "secret8");
        // Opening the coins page signs a user without VIP in.
        final GainFcionActivity gain = openFromMine();
        final TextView balance = gain.findViewById(R.id.aei);
        // Polls the balance view until it shows the 10-coin reward; the dialog must be showing by
        // then.
        ServerTestSupport.waitUntil("the sign-in reward", () -> "10".equals(balance.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, BackendSeed.balance(server, userId, "fcoin"), 0);

        // Waits out the click filter, because the first tap after opening the page would otherwise
        // be dropped.
        ServerTestSupport.waitForClickFilter();
        gain.findViewById(R.id.aek).performClick();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class,
                ServerTestSupport.started(SignActivity.class)).setup().get();
        final GridView days = sign.findViewById(R.id.sj);
        // Seven cells, one per day of the week.
        ServerTestSupport.waitUntil("the week's sign-ins", () -> days.getAdapter().getCount() == 7);

        // Signing in again the same day is refused.
        ShadowToast.reset();
        days.getAdapter().getView(0, null, days).performClick();
        ServerTestSupport.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // Compared as a literal string, not a resource, and the balance stays at 10.
        assertEquals("you have signed in today already", ShadowToast.getTextOfLatestToast());
        assertEquals(10, BackendSeed.balance(server, userId, "fcoin"), 0);
    }

    @Test
    public void coinsForPhoneBill() throws Exception {
        // VIP level 1 with exactly 10000 coins, the amount the exchange below uses up.
        BackendSeed.setVipAndCoins(server, userId, 1, 10000);
        ServerTestSupport.logIn("13800000008", "secret8");
        GainFcionActivity gain = openFromMine();
        ServerTestSupport.waitForClickFilter();
        gain.findViewById(R.id.aeh).performClick();
        final ExchangeBillActivity exchange = Robolectric.buildActivity(ExchangeBillActivity.class,
                ServerTestSupport.started(ExchangeBillActivity.class)).setup().get();

        // With no phone number entered, the R.string.s8 toast appears and nothing is sent.
        exchange.findViewById(R.id.rf).performClick();
        assertEquals(exchange.getString(R.string.s8), ShadowToast.getTextOfLatestToast());
        ((EditText) exchange.findViewById(R.id.re)).setText("13912345678");
        exchange.findViewById(R.id.rf).performClick();
        ServerTestSupport.waitUntil("the exchange", exchange::isFinishing);
        // One exchange takes the whole balance: 10000 becomes 0.
        assertEquals(0, BackendSeed.balance(server, userId, "fcoin"), 0);

        // Now too few coins: the coins page refuses before any exchange opens.
        gain = openFromMine();
        ServerTestSupport.waitForClickFilter();
        gain.findViewById(R.id.aeh).performClick();
        // With 0 coins the page refuses: no exchange intent is started, and the dialog shows
        // R.string.j8.
        assertNull(ServerTestSupport.started(ExchangeBillActivity.class));
        assertEquals(gain.getString(R.string.j8),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ain)).getText().toString());
    }

    @Test
    public void theServerRefusesAnExchangeBeyondTheCoins() throws Exception {
        BackendSeed.setVipAndCoins(server, userId, 1, 10000);
        ServerTestSupport.logIn("13800000008", "secret8");
        GainFcionActivity gain = openFromMine();
        ServerTestSupport.waitForClickFilter();
        gain.findViewById(R.id.aeh).performClick();
        ExchangeBillActivity exchange = Robolectric.buildActivity(ExchangeBillActivity.class,
                ServerTestSupport.started(ExchangeBillActivity.class)).setup().get();
        // Meanwhile the coins went on something else.
        BackendSeed.setVipAndCoins(server, userId, 1, 500);
        ((EditText) exchange.findViewById(R.id.re)).setText("13912345678");
        exchange.findViewById(R.id.rf).performClick();
        final String tooFew = exchange.getString(R.string.id);
        ServerTestSupport.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ain) != null
                && tooFew.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ain)).getText().toString()));
        // The refused exchange leaves the balance at 500.
        assertEquals(500, BackendSeed.balance(server, userId, "fcoin"), 0);
    }
}
