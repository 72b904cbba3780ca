/*
 * Follows a cash coupon from the server to the VIP prices. The backend seeds a coupon for the
 * logged-in user, the matching PushUserCashCoupon command is handed to CallPushHandler, and the
 * ReceiveCouponActivity it starts shows the value 10 and claims the coupon. Claiming finishes that
 * screen with toast j7 and starts VipActivity, whose first price must then read $20. A
 * ReceiveCouponActivity opened afterwards finishes at once, since the coupon is already claimed.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.chat.message.CallPushHandler;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;

import com.chat.videochat.R;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * A cash coupon pushed to the user: claimed once, then taken off the VIP prices.
 */
@RunWith(AppTestRunner.class)
public class ReceiveCouponActivityTest {
    private BackendServer server;
    private long userId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        userId = BackendSeed.addUser(server, "Ann", 1, "13800000006", "secret6");
        ServerTestSupport.logIn("13800000006", "secret6");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void claimAPushedCoupon() throws Exception {
        // The coupon's value is 10, which the push data and the screen repeat, and the VIP page's
        // first price must read $20 once it is claimed.
        long couponId = BackendSeed.pushCoupon(server, userId, 10, 20, "10 off any VIP");
        Robolectric.buildActivity(NearbyActivity.class).setup();
        // The push as it arrives over IM.
        CommandMessage push = CommandMessage.obtain("PushUserCashCoupon", new JSONObject()
                .put("cashcoupon_id", couponId).put("cashcoupon_value", 10).put("cashcoupon_text", "10 off any VIP").toString());
        // The handler is called directly with a system message, not through MessageStore, and must
        // start ReceiveCouponActivity.
        CallPushHandler.onCommandMessage(Message.obtain("system", Conversation.ConversationType.PRIVATE, push), push);

        // started returns the intent the handler started, and the coupon screen is built from it.
        final ReceiveCouponActivity coupon = Robolectric.buildActivity(ReceiveCouponActivity.class,
                ServerTestSupport.started(ReceiveCouponActivity.class)).setup().get();
        assertEquals("10", ((TextView) coupon.findViewById(R.id.axi)).getText().toString());
        coupon.findViewById(R.id.axf).performClick();
        // The claim goes to the server, so poll for the finish before reading the j7 toast.
        ServerTestSupport.waitUntil("the claim", coupon::isFinishing);
        assertEquals(coupon.getString(R.string.j7), ShadowToast.getTextOfLatestToast());

        // Claiming starts VipActivity, built here from that intent.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class,
                ServerTestSupport.started(VipActivity.class)).setup().get();
        final ListView prices = vip.findViewById(R.id.aqf);
        ServerTestSupport.waitUntil("the price list", () -> prices.getAdapter() != null);
        // View aqr of the first price row holds its price text.
        Button first = prices.getAdapter().getView(0, null, prices).findViewById(R.id.aqr);
        assertEquals("$20", first.getText().toString());

        // Claimed once: the screen has nothing more to offer.
        assertTrue(Robolectric.buildActivity(ReceiveCouponActivity.class).setup().get().isFinishing());
    }
}
