package cn.pelderix.meetoftuhao.live.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivityTest;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;

import com.chat.videochat.R;
import com.cysaro.plugin.core.PluginManager;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plugin's gift panel (VideoGiftActivity) from an anchor's conversation: a gift costs its
 * price on the server, and with too few coins the recharge is offered.
 */
@RunWith(AppTestRunner.class)
public class VideoGiftActivityTest {
    private BackendServer server;
    private long me;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        ChatFragmentActivityTest.closeChats();
        server.stop();
    }

    @Test
    public void withTooFewCoinsTheGiftIsRefusedAndTheRechargeOffered() throws Exception {
        // The cheapest gift costs 10 coins.
        ChatFragmentActivity chat = chatWithAnAnchor(5);
        ActivityController<VideoGiftActivity> giftsScreen = openGifts(chat);
        VideoGiftActivity gifts = giftsScreen.get();
        gifts.findViewById(R.id.a96).performClick();
        ServerTestSupport.waitUntil("the recharge offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.a9y) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.a9y).performClick();
        assertNotNull(ServerTestSupport.started(RechargeVoiceActivity.class));
        assertEquals(5, BackendSeed.balance(server, me, "fcoin"), 0.001);
        // Leaving the screen drops its answers still on the way (a later test has no user for them).
        giftsScreen.pause().stop().destroy();
    }

    @Test
    public void theChosenQuantityIsSentAndPaid() throws Exception {
        ChatFragmentActivity chat = chatWithAnAnchor(150);
        // The first opening keeps the quantities the server offers (1, 10, 99); the panel lists
        // them when it opens again.
        ActivityController<VideoGiftActivity> first = openGifts(chat);
        ServerTestSupport.waitUntil("the quantities", () -> PluginManager.getInstance().getStore().getString("num_list", "").startsWith("["));
        first.pause().stop().destroy();
        ActivityController<VideoGiftActivity> giftsScreen = openGifts(chat);
        VideoGiftActivity gifts = giftsScreen.get();
        gifts.findViewById(R.id.uk).performClick();
        ((ListView) gifts.findViewById(R.id.ui)).performItemClick(null, 1, 10);
        // Ten of the first gift, at 10 coins each.
        gifts.findViewById(R.id.a96).performClick();
        ServerTestSupport.waitUntil("the payment", () -> BackendSeed.balance(server, me, "fcoin") == 50);
        giftsScreen.pause().stop().destroy();
    }

    /** Logs a viewer (me) with these coins in, and opens his conversation with an anchor. */
    private ChatFragmentActivity chatWithAnAnchor(int coins) throws Exception {
        me = BackendSeed.addUser(server, "Viewer", 1, "13800000501", "secret1");
        long anchor = BackendSeed.addUser(server, "Lena", 2);
        BackendSeed.setVipAndCoins(server, me, 1, coins);
        ServerTestSupport.logIn("13800000501", "secret1");
        ServerTestSupport.landWithPlugin();
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "a" + anchor, "a" + anchor, TextMessage.obtain("Hello"));
        return ChatFragmentActivityTest.openFromConversationList("a" + anchor);
    }

    /** Taps the chat's gift entry and opens the panel it starts, with its gifts loaded. */
    private static ActivityController<VideoGiftActivity> openGifts(ChatFragmentActivity chat) throws Exception {
        chat.findViewById(R.id.arp).performClick();
        Intent open = ServerTestSupport.started(VideoGiftActivity.class);
        ActivityController<VideoGiftActivity> giftsScreen = Robolectric.buildActivity(VideoGiftActivity.class, open).setup();
        VideoGiftActivity gifts = giftsScreen.get();
        ServerTestSupport.waitUntil("the gifts", () -> ((ViewPager) gifts.findViewById(R.id.aqy)).getAdapter() != null);
        return giftsScreen;
    }
}
