/*
 * Drives the mall screens against a seeded backend. Each entry of MallActivity's category, brand
 * and special grids opens MallDetailActivity, whose goods list is counted. Purchases are followed
 * through the buy dialog to the server's fcoin balance, the receiver's gift count and the IM
 * message sent to him. Helpers build each started activity by hand from the intent its tap queued.
 * tick advances the main looper so the lists' delayed server requests fire inside waitUntil.
 * MyApplication.savedUser is static and picks the gift's receiver, so tearDown clears it.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.user.activity.ChoiceFollowActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

import list.BaseListFragment;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The mall: browsing by category, brand and special; buying a gift for the user whose home page
 * opened it, or for a followed user picked from the list.
 */
@RunWith(AppTestRunner.class)
public class MallActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // Static, and set by giftNeedsCoinsThenReachesTheUser. Clearing it keeps a receiver from
        // leaking into a test that expects none preset.
        MyApplication.savedUser = null;
    }

    @Test
    public void browseByCategoryBrandAndSpecial() throws Exception {
        BackendSeed.addUser(server, "Ann", 0, "13900000031", "secret1");
        ServerTestSupport.logIn("13900000031", "secret1");
        final MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        final GridView brands = mall.findViewById(R.id.zr);
        final GridView specials = mall.findViewById(R.id.a0d);
        // Only the brands grid is waited on. The specials count is asserted straight after, so it
        // must already be filled by the time brands is.
        ServerTestSupport.waitUntil("the brands", () -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);
        assertEquals(2, specials.getAdapter().getCount());
        GridView categories = mall.findViewById(R.id.zv);
        // Category 1 holds three goods, the first brand (rings) two, the first special two.
        assertEquals(3, goodsIn(mall, categories.getAdapter().getView(0, null, categories)));
        assertEquals(2, goodsIn(mall, brands.getAdapter().getView(0, null, brands)));
        assertEquals(2, goodsIn(mall, specials.getAdapter().getView(0, null, specials)));

        // The last category has no goods: the list says so.
        categories.getAdapter().getView(11, null, categories).performClick();
        // Entry 11 is the last category. Its detail screen is built from the intent the tap
        // queued, just as goodsIn does.
        MallDetailActivity empty = Robolectric.buildActivity(MallDetailActivity.class,
                ServerTestSupport.started(MallDetailActivity.class)).setup().get();
        final TextView none = empty.findViewById(R.id.hv);
        final String noGoods = empty.getString(R.string.kx);
        // tick comes first in the condition, so every poll moves the looper on 100 ms. Without it
        // the list's delayed request would never fire and hv would never get the kx text.
        ServerTestSupport.waitUntil("the empty section", () -> tick() && noGoods.equals(none.getText().toString()));
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void giftNeedsCoinsThenReachesTheUser() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000031", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1);
        ServerTestSupport.logIn("13900000031", "secret1");
        // As Bob's home page opens the mall for him.
        User user = new User();
        user.setUserId(bob);
        user.setName("Bob");
        MyApplication.savedUser = user;
        // savedUser must be set before the mall opens, since it is what names Bob as the receiver.
        MallDetailActivity detail = openCategory(0);
        ListView list = detail.findViewById(R.id.hu);
        // Two goods a row, each with its tag's status icon; the gold ring has no tag. Scrolled
        // back and forth, the list hands the first row's view on to the second, whose right cell
        // (three goods) shows nothing of the first row's right item.
        View second = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, firstGoods(list), list);
        // Expected: ne at mg and nf at mr on the first row, and 0 (hidden) at mg on the second
        // row.
        assertEquals(Arrays.asList(R.drawable.ne, R.drawable.nf, 0),
                Arrays.asList(icon(firstGoods(list), R.id.mg), icon(firstGoods(list), R.id.mr), icon(second, R.id.mg)));
        // For each cell of the second row's right item, parents are walked up while visible.
        // Reaching second itself would mean the whole chain shows, so some view on the way up must
        // be hidden.
        for (int id : new int[] {R.id.mn, R.id.mr, R.id.mp, R.id.ml}) {
            View v = second.findViewById(id);
            while (v != second && v.getVisibility() == View.VISIBLE) v = (View) v.getParent();
            assertNotEquals(second, v);
        }

        // The rose bouquet costs 20 Fcoin; Ann has none: the recharge screen.
        firstGoods(list).findViewById(R.id.m7).performClick();
        // Running the posted work creates and shows buyDialog before its buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.buyDialog.findViewById(R.id.c2).getVisibility());
        detail.buyDialog.findViewById(R.id.c2).performClick();
        // started gives the intent of the activity the c2 tap queued; non-null means the recharge
        // screen was opened.
        assertNotNull(ServerTestSupport.started(RechargeVoiceActivity.class));

        // Both copies are raised to 50: the backend's balance and the cached
        // MyApplication.currentUser the client reads.
        BackendSeed.setVipAndCoins(server, ann, 0, 0, 50);
        MyApplication.currentUser.setFcoin(50.0);
        firstGoods(list).findViewById(R.id.m7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.buyDialog.findViewById(R.id.c1).performClick();
        // 50 − 20 for the rose = 30. The purchase request is asynchronous, so the balance is
        // polled.
        ServerTestSupport.waitUntil("the purchase", () -> BackendSeed.balance(server, ann, "fcoin") == 30);
        assertEquals(1, BackendSeed.giftCount(server, bob));
        // The gift's message carries the rose's level (2) to Bob, as his side parses it.
        ServerTestSupport.waitUntil("the gift's message", () -> MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).size() == 1);
        String extra = ((RichContentMessage) MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).get(0).getContent()).getExtra();
        // The extra of the only message in Bob's conversation is parsed with ResponseParser, as
        // his side parses it.
        assertEquals(2, ResponseParser.parseMessageExtra(new JSONObject(extra)).getGoods().getLessLevel());
    }

    @Test
    public void giftToAFollowedUserPickedFromTheList() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000031", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1);
        long dan = BackendSeed.addUser(server, "Dan", 1);
        long eli = BackendSeed.addUser(server, "Eli", 1);
        // Temperaments 1, 4 and 0 become the follow list's tags ageRanges[1], ageRanges[4] and
        // none, in follow order.
        BackendSeed.setTemperamentAndState(server, bob, 1, 1);
        BackendSeed.setTemperamentAndState(server, dan, 4, 1);
        // Temperament 0 is none: no tag.
        BackendSeed.setTemperamentAndState(server, eli, 0, 0);
        BackendSeed.follow(server, ann, bob);
        BackendSeed.follow(server, ann, dan);
        BackendSeed.follow(server, ann, eli);
        // 600 fcoin covers the 500 sports car, leaving 600 − 500 = 100, which the end of the test
        // checks.
        BackendSeed.setVipAndCoins(server, ann, 0, 0, 600);
        ServerTestSupport.logIn("13900000031", "secret1");
        // The second entry is category 6, whose sports car (500 Fcoin) is for men.
        MallDetailActivity detail = openCategory(1);
        ListView list = detail.findViewById(R.id.hu);
        firstGoods(list).findViewById(R.id.m7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No receiver yet: the dialog can't be confirmed.
        assertEquals(View.GONE, detail.buyDialog.findViewById(R.id.c1).getVisibility());

        // The followed users, as MallDetailHandler opens the list (message 235, request 222).
        ChoiceFollowActivity choice = Robolectric.buildActivity(ChoiceFollowActivity.class,
                new Intent(detail, ChoiceFollowActivity.class).putExtra("good_object", detail.selectedGoods)).setup().get();
        final ListView follows = choice.findViewById(R.id.a3i);
        // The wrapped adapter is counted because the ListView's own HeaderViewListAdapter also
        // counts header and footer views.
        ServerTestSupport.waitUntil("the followed users", () -> tick() && follows.getAdapter() != null
                && ((HeaderViewListAdapter) follows.getAdapter()).getWrappedAdapter().getCount() == 3);
        assertEquals(Arrays.asList(MyApplication.ageRanges[1], MyApplication.ageRanges[4], null),
                ServerTestSupport.shownTexts(((HeaderViewListAdapter) follows.getAdapter()).getWrappedAdapter(), follows, R.id.d9));
        ((HeaderViewListAdapter) follows.getAdapter()).getWrappedAdapter().getView(0, null, follows).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Request code 222 with RESULT_OK and the picker's result intent is delivered as the
        // system would when the picker finishes. Only then does c1 become visible.
        detail.onActivityResult(222, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        assertEquals(View.VISIBLE, detail.buyDialog.findViewById(R.id.c1).getVisibility());
        detail.buyDialog.findViewById(R.id.c1).performClick();
        ServerTestSupport.waitUntil("the gift", () -> BackendSeed.giftCount(server, bob) == 1);
        // 600 − 500 = 100, with a delta of 0, so the balance must match exactly.
        assertEquals(100, BackendSeed.balance(server, ann, "fcoin"), 0);
    }

    /** Opens the mall and the goods of its category entry at this row, as a tap does. */
    private static MallDetailActivity openCategory(int row) throws Exception {
        // Each call starts from a new MallActivity. The tap only queues an intent, so the detail
        // screen is built from it by hand.
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        GridView categories = mall.findViewById(R.id.zv);
        categories.getAdapter().getView(row, null, categories).performClick();
        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class,
                ServerTestSupport.started(MallDetailActivity.class)).setup().get();
        final ListView list = detail.findViewById(R.id.hu);
        // Waits for at least one goods row past any headers, moving the looper on at every poll.
        ServerTestSupport.waitUntil("the goods", () -> tick() && list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        return detail;
    }

    /** The status icon a goods row shows at this id: its drawable, or 0 when hidden. */
    private static int icon(View row, int id) {
        ImageView icon = row.findViewById(id);
        // getCreatedFromResId gives the drawable's resource id, so it can be compared with
        // R.drawable constants. A hidden icon gives 0 whatever drawable it still holds.
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    /**
     * Builds a new view for goods row 0 from the wrapped adapter, skipping headers, with no view
     * to recycle. Clicks on it reach the adapter's listeners.
     */
    private static View firstGoods(ListView list) {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        return rows.getWrappedAdapter().getView(0, null, list);
    }

    /** Opens the mall section behind a tapped entry and answers how many goods it lists. */
    private static int goodsIn(MallActivity mall, View entry) throws Exception {
        entry.performClick();
        final MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class,
                ServerTestSupport.started(MallDetailActivity.class)).setup().get();
        // R.id.a04 holds the BaseListFragment whose adapter pages are counted; hv in its view is
        // the empty-state text.
        final BaseListFragment<?> fragment = (BaseListFragment<?>) detail.getSupportFragmentManager().findFragmentById(R.id.a04);
        // hv must be hidden as well as a page present, so the count is not read while the list
        // still shows its empty text.
        ServerTestSupport.waitUntil("the goods", () -> tick() && fragment.getView() != null
                && fragment.getView().findViewById(R.id.hv).getVisibility() == View.GONE
                && fragment.getAdapter().getPages().size() > 0);
        return fragment.getAdapter().getPages().size();
    }

    /** Lets 100 ms pass on the main looper: the lists ask the server 200 ms after they show. */
    private static boolean tick() {
        // Moves the looper clock on 100 ms and runs whatever falls due. Returning true lets it sit
        // first in a condition joined by &&, so two polls cover the 200 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }
}
