/*
 * Opens an anchor's conversation from the conversation list, sends a gift from the gift panel with
 * too few coins, and follows the recharge offer. A message received from the anchor makes the
 * conversation exist. The click on arp starts VideoGiftActivity, which is built from that intent
 * and waits for its gift pager. The test finally checks that the server left the balance
 * untouched. Chats are closed before the server stops, so that no screen outlives it.
 */
package cn.pelderix.meetoftuhao.live.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivityTest;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;

import com.chat.videochat.R;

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

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Chat screens opened by the test are closed before the server goes away.
        ChatFragmentActivityTest.closeChats();
        server.stop();
    }

    @Test
    public void withTooFewCoinsTheGiftIsRefusedAndTheRechargeOffered() throws Exception {
        long me = BackendSeed.addUser(server, "Viewer", 1, "13800000501", "secret1");
        long anchor = BackendSeed.addUser(server, "Lena", 2);
        // The cheapest gift costs 10 coins.
        BackendSeed.setVipAndCoins(server, me, 1, 5);
        ServerTestSupport.logIn("13800000501", "secret1");
        ServerTestSupport.landWithPlugin();
        // Receiving a message from "a" plus the anchor's id creates the conversation that the list
        // then opens.
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "a" + anchor, "a" + anchor, TextMessage.obtain("Hello"));
        ChatFragmentActivity chat = ChatFragmentActivityTest.openFromConversationList("a" + anchor);

        chat.findViewById(R.id.arp).performClick();
        Intent open = ServerTestSupport.started(VideoGiftActivity.class);
        ActivityController<VideoGiftActivity> giftsScreen = Robolectric.buildActivity(VideoGiftActivity.class, open).setup();
        VideoGiftActivity gifts = giftsScreen.get();
        // The pager's adapter appears only after the gift list has loaded, so clicking before this
        // would find no gift.
        ServerTestSupport.waitUntil("the gifts", () -> ((ViewPager) gifts.findViewById(R.id.aqy)).getAdapter() != null);
        gifts.findViewById(R.id.a96).performClick();
        ServerTestSupport.waitUntil("the recharge offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.a9y) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.a9y).performClick();
        assertNotNull(ServerTestSupport.started(RechargeVoiceActivity.class));
        // The refused gift charged nothing, so the fcoin balance is still 5.
        assertEquals(5, BackendSeed.balance(server, me, "fcoin"), 0.001);
        // Leaving the screen drops its answers still on the way (a later test has no user for them).
        giftsScreen.pause().stop().destroy();
    }
}
