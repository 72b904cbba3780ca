/*
 * Tests the per-user config that login and the "startDataConfigService" broadcast fetch into
 * MyApplication.userDataConfig, and the date publish flow that follows its limits. Tests seed
 * users, VIP levels, balances, day limits and prices on a per-test server. They log in, fill
 * CreateDateActivity through fill or by hand, and read where the publish tap leads: the VIP page,
 * a detail screen, ChargeCreateDateActivity or recharge. Signed-in user and config are static, so
 * tearDown logs out and clears the config, or the next test would start signed in. The last test
 * checks the row of recommended places and what a tap on one opens.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The user config the server sends after login (/mydataconfig) and the date publish limit it sets.
 */
@RunWith(AppTestRunner.class)
public class CreateDateActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // The signed-in user is kept across tests (static and cached): later tests start signed out.
        MyApplication.logout2();
        MyApplication.userDataConfig = null;
    }

    @Test
    public void configFollowsVipLevelAndPublishOverLimitOpensVipPage() throws Exception {
        long id = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        // This is the three-argument form; the 30 comes back below as the user's Fcoin.
        BackendSeed.setVipAndCoins(server, id, 0, 30);
        // Without VIP no date today; with VIP three.
        BackendSeed.setDayLimit(server, "publish", 0, 3);
        // Only the config's answer makes a new one.
        MyApplication.userDataConfig = null;
        ServerTestSupport.logIn("13900000001", "secret1");
        // Level 0 gets the day limit of 0 seeded above.
        assertEquals(0, MyApplication.userDataConfig.getPublishLimit());
        // No hello limit is seeded in this test, yet the config reports 5.
        assertEquals(5, MyApplication.userDataConfig.getSayHelloLimit());
        assertEquals(Double.valueOf(30), MyApplication.currentUser.getFcoin());
        assertEquals(0, MyApplication.userDataConfig.getPublishedCount());

        // A filled-in date over today's limit goes to the VIP page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        CreateDateActivity a = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        // R.id.f9 picks a date type in the theme dialog; fill does the same.
        a.themeDialog.findViewById(R.id.f9).performClick();
        ((EditText) a.findViewById(R.id.ep)).setText("Central Park");
        // Without a description nothing is sent.
        a.findViewById(R.id.ew).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.en)).setText("A walk and a coffee");
        a.findViewById(R.id.ew).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        // The extra names the screen to return to after a VIP purchase succeeds.
        assertEquals(CreateDateActivity.class, next.getSerializableExtra("jump_class_after_openvip_success"));

        // The same request after a VIP level is bought (seeded here) reports the VIP limits.
        BackendSeed.setVipAndCoins(server, id, 2, 30);
        // The broadcast asks Receiver to fetch the config again, just as after a purchase.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        // The config's limits and the user's VIP level arrive one after the other.
        ServerTestSupport.waitUntil("the VIP config", () -> MyApplication.userDataConfig.getPublishLimit() == 3
                && MyApplication.userDataConfig.getSayHelloLimit() == -1
                && Integer.valueOf(2).equals(MyApplication.currentUser.getVipLevel()));
    }

    @Test
    public void publishesThenAtTheDayLimitVipPaysWithCoins() throws Exception {
        long id = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        BackendSeed.setVipAndCoins(server, id, 0, 15, 0);
        // One publish a day both without and with VIP, so the second publish always reaches the
        // limit.
        BackendSeed.setDayLimit(server, "publish", 1, 1);
        // Each publish past the limit costs 10 coins.
        BackendSeed.setConfigPrice(server, "publish_privilege_price", 10);
        ServerTestSupport.logIn("13900000001", "secret1");
        // The config arrives after login, so the test waits for the limit of 1 before using it.
        waitUntil("the config", () -> MyApplication.userDataConfig != null && MyApplication.userDataConfig.getPublishLimit() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // A blank description is refused on the screen.
        CreateDateActivity a = fill("   ");
        a.findViewById(R.id.ew).performClick();
        assertEquals(a.getString(R.string.ek), ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.en)).setText("A walk and a coffee");
        a.findViewById(R.id.ew).performClick();
        waitUntil("the publish", a::isFinishing);
        assertEquals(DetailTestActivitiy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, BackendSeed.dateCount(server, id));

        // At the limit without VIP: the VIP page.
        fill("Dinner").findViewById(R.id.ew).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With VIP (seeded as a purchase would leave it): the paid publish, 10 of the 15 coins.
        BackendSeed.setVipAndCoins(server, id, 1, 15, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        waitUntil("the VIP config", () -> Integer.valueOf(1).equals(MyApplication.currentUser.getVipLevel()));
        fill("Dinner").findViewById(R.id.ew).performClick();
        // With VIP, the same tap over the limit opens the paid publish screen instead.
        assertEquals(ChargeCreateDateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        ChargeCreateDateActivity charge = Robolectric.buildActivity(ChargeCreateDateActivity.class).setup().get();
        charge.findViewById(R.id.ath).performClick();
        waitUntil("the paid publish", charge::isFinishing);
        assertEquals(2, BackendSeed.dateCount(server, id));
        // 15 − 10 leaves 5 coins.
        assertEquals(5, BackendSeed.balance(server, id, "coin"), 0);

        // Too few coins left: the recharge page, nothing published.
        fill("Cinema").findViewById(R.id.ew).performClick();
        // This drains the ChargeCreateDateActivity start queued by the tap above.
        shadowOf(a).getNextStartedActivity();
        charge = Robolectric.buildActivity(ChargeCreateDateActivity.class).setup().get();
        charge.findViewById(R.id.ath).performClick();
        // Five coins are below the price of 10, so payment goes to recharge and the date count
        // stays at 2.
        assertEquals(RechargeVoiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, BackendSeed.dateCount(server, id));

        // With 70 Fcoin (seeded as a purchase leaves them) the balance line shows them, and the
        // discount (ten Fcoin a coin) takes 7 coins off: 3 of the 5 coins and the 70 Fcoin pay.
        BackendSeed.setVipAndCoins(server, id, 1, 5, 70);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        waitUntil("the Fcoin", () -> MyApplication.currentUser.getFcoin() == 70);
        final ChargeCreateDateActivity discounted = Robolectric.buildActivity(ChargeCreateDateActivity.class).setup().get();
        // The balance line formats the Fcoin as the string "70".
        assertEquals(discounted.getString(R.string.v9, "70"), ((TextView) discounted.findViewById(R.id.at7)).getText().toString());
        // The discount line shows only while the discount is on.
        View discountLine = discounted.findViewById(R.id.at9);
        List<Integer> shown = new ArrayList<Integer>();
        // Visibility is recorded before each tap, and the three taps turn the discount off, on,
        // off and on. The payment below therefore runs with the discount on.
        for (int i = 0; i < 3; i++) {
            shown.add(discountLine.getVisibility());
            discounted.findViewById(R.id.atb).performClick();
        }
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), shown);
        discounted.findViewById(R.id.ath).performClick();
        waitUntil("the discounted publish", discounted::isFinishing);
        assertEquals(3, BackendSeed.dateCount(server, id));
        // 7 coins come off the price of 10, so 3 of the 5 coins are taken and 2 remain.
        assertEquals(2, BackendSeed.balance(server, id, "coin"), 0);
        assertEquals(0, BackendSeed.balance(server, id, "fcoin"), 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRecommendedPlaceOfTheChosenTypeOpensItsTheme() throws Exception {
        // Two themes in the same city of different types, so the count of 1 below shows the filter
        // by chosen type.
        long walk = BackendSeed.addTheme(server, "Riverside walk", "Shanghai", 1, "The Bund");
        BackendSeed.addTheme(server, "Hot pot", "Shanghai", 2, "Nanjing road");
        BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        ServerTestSupport.logIn("13900000001", "secret1");
        // The location must be Shanghai, or neither theme would match the city.
        DateListActivityTest.locate("Shanghai");
        CreateDateActivity a = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        a.themeDialog.findViewById(R.id.f9).performClick();
        // The city's places of that type (request 51) show in their row below the address.
        HorizontalListView places = a.findViewById(R.id.vl);
        waitUntil("the places", () -> places.getChildCount() > 0);
        assertEquals(1, places.getAdapter().getCount());
        View place = places.getChildAt(0);
        TextView name = place.findViewById(R.id.a87);
        assertEquals("Riverside walk", name.getText().toString());
        // The cell is as wide as the place's name, which reads whole.
        assertTrue(name.getWidth() >= name.getPaint().measureText("Riverside walk"));
        ServerTestSupport.tap(a, place);
        // The list tells a tap from a double tap after the double tap's time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(DateThemeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the id of the theme seeded first.
        assertEquals("" + walk, opened.getStringExtra("theme_id"));
    }

    /** The create screen with a date type and a place picked, and this description. */
    private static CreateDateActivity fill(String description) {
        // Every call builds a new screen; the callers only tap its publish button.
        CreateDateActivity a = Robolectric.buildActivity(CreateDateActivity.class).setup().get();
        a.themeDialog.findViewById(R.id.f9).performClick();
        ((EditText) a.findViewById(R.id.ep)).setText("Central Park");
        ((EditText) a.findViewById(R.id.en)).setText(description);
        return a;
    }
}
