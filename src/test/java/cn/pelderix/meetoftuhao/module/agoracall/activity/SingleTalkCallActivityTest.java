package cn.pelderix.meetoftuhao.module.agoracall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivityTest;
import cn.pelderix.meetoftuhao.module.pay.activity.QuickPayFcoinActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.utils.CallMessageBuilder;

import com.chat.videochat.R;

import io.agora.rtm.RtmCallManager;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * One-to-one voice calls: out from a chat, and in through an RTM invitation.
 */
@RunWith(AppTestRunner.class)
public class SingleTalkCallActivityTest {
    private BackendServer server;
    private long meId;
    private long herId;
    /** The call screen a test left ringing. */
    private ActivityController<SingleTalkCallActivity> ringing;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        meId = BackendSeed.addUser(server, "Tom", 0, "13800000001", "secret1");
        herId = BackendSeed.addUser(server, "Anna", 1, "13800000002", "secret2");
        // The user allows the microphone and storage when the call screen asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SingleTalkCallActivity.PERMISSIONS);
    }

    @After
    public void tearDown() {
        ChatFragmentActivityTest.closeChats();
        if (ringing != null) {
            // He leaves the call screen; its ring timer stops with it.
            ringing.pause().stop().destroy();
        }
        server.stop();
    }

    private ChatFragmentActivity openChat() throws Exception {
        ServerTestSupport.logIn("13800000001", "secret1");
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + herId, "" + herId, TextMessage.obtain("hi"));
        return ChatFragmentActivityTest.openFromConversationList("" + herId);
    }

    /**
     * Taps the chat's call entry and confirms the price dialog; the first tap only logs in to RTM
     * (as the code has it), so the user taps again. Returns the call screen, started.
     */
    private SingleTalkCallActivity callFromChat(ChatFragmentActivity chat) throws Exception {
        chat.findViewById(R.id.ars).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.axl).performClick();
        ServerTestSupport.waitUntil("the RTM login", RtmHelper::isActive);
        chat.findViewById(R.id.ars).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.axl).performClick();
        Intent[] started = new Intent[1];
        ServerTestSupport.waitUntil("the call screen", () -> (started[0] = ServerTestSupport.started(SingleTalkCallActivity.class)) != null);
        return Robolectric.buildActivity(SingleTalkCallActivity.class, started[0]).setup().get();
    }

    private void hangUp(SingleTalkCallActivity call) throws Exception {
        ServerTestSupport.tap(call, call.findViewById(R.id.att));
        ServerTestSupport.waitUntil("the channel left", () -> call.isChannelLeft);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
    }

    @Test
    public void aCallOutConnectsWhenSheAcceptsAndEndsCleanly() throws Exception {
        BackendSeed.setVipAndCoins(server, meId, 1, 100, 100);
        SingleTalkCallActivity call = callFromChat(openChat());
        // She is woken up (she is not online) and invited.
        ServerTestSupport.waitUntil("the invitation", () -> ("" + herId).equals(RtmCallManager.sentInvitationCallee()));
        RtmCallManager.answerLocalInvitation(true, "");
        ServerTestSupport.waitUntil("the connection", () -> call.isCallConnected);
        hangUp(call);
        // The first minute was paid when the call started; the call lasted less.
        assertEquals(90, BackendSeed.balance(server, meId, "fcoin"), 0.001);
        // The call's timer has stopped with the screen.
        Thread.sleep(1500);
        assertFalse(call.uiHandler.hasMessages(444) || call.uiHandler.hasMessages(555));
    }

    @Test
    public void herCallRingsHereConnectsWhenAnsweredAndEndsCleanly() throws Exception {
        BackendSeed.setVipAndCoins(server, meId, 1, 100, 100);
        ServerTestSupport.logIn("13800000001", "secret1");
        ServerTestSupport.waitUntil("the config", () -> RtmHelper.isRtmCallAllowed());
        // Her device invites him, with her call message.
        RtmCallManager.receiveRemoteInvitation("" + herId, "talk-anna", CallMessageBuilder.build(1, herId, "Anna", 30, 1, "", "",
                meId, "Tom", 31, 0, "", "", 0));
        Intent ring = ServerTestSupport.started(SingleTalkCallActivity.class);
        assertNotNull(ring);
        SingleTalkCallActivity call = Robolectric.buildActivity(SingleTalkCallActivity.class, ring).setup().get();
        assertEquals(View.VISIBLE, call.findViewById(R.id.atm).getVisibility());
        assertEquals("Anna", ((TextView) call.findViewById(R.id.atj)).getText().toString());
        call.findViewById(R.id.atq).performClick();
        ServerTestSupport.waitUntil("the connection", () -> call.isCallConnected);
        assertEquals(View.VISIBLE, call.findViewById(R.id.ato).getVisibility());
        hangUp(call);
        // The lock screen, lifted for the ringing, is back.
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void aRefusedCallEndsTheScreen() throws Exception {
        BackendSeed.setVipAndCoins(server, meId, 1, 100, 100);
        SingleTalkCallActivity call = callFromChat(openChat());
        ServerTestSupport.waitUntil("the invitation", () -> RtmCallManager.sentInvitationCallee() != null);
        RtmCallManager.answerLocalInvitation(false, "");
        ServerTestSupport.waitUntil("the end", () -> call.isHungUp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
        assertFalse(call.isCallConnected);
    }

    @Test
    public void aCallLongerThanTheCoinsIsChargedOnlyWhatTheCoinsCover() throws Exception {
        // 25 coins at 10 a minute: the first minute at the start, one more at the end.
        BackendSeed.setVipAndCoins(server, meId, 1, 100, 25);
        SingleTalkCallActivity call = callFromChat(openChat());
        assertEquals(60, call.remainingSeconds);
        ServerTestSupport.waitUntil("the invitation", () -> RtmCallManager.sentInvitationCallee() != null);
        RtmCallManager.answerLocalInvitation(true, "");
        ServerTestSupport.waitUntil("the connection", () -> call.isCallConnected);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        hangUp(call);
        assertEquals(5, BackendSeed.balance(server, meId, "fcoin"), 0.001);
    }

    /** He has no VIP and no coins; her call rings and he answers it. */
    private void answerHerCallWithoutCoins() throws Exception {
        ServerTestSupport.logIn("13800000001", "secret1");
        ServerTestSupport.waitUntil("the config", () -> RtmHelper.isRtmCallAllowed());
        RtmCallManager.receiveRemoteInvitation("" + herId, "talk-anna", CallMessageBuilder.build(1, herId, "Anna", 30, 1, "", "",
                meId, "Tom", 31, 0, "", "", 0));
        ringing = Robolectric.buildActivity(SingleTalkCallActivity.class, ServerTestSupport.started(SingleTalkCallActivity.class)).setup();
        SingleTalkCallActivity call = ringing.get();
        call.findViewById(R.id.atq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(call.isCallConnected);
    }

    @Test
    public void withoutCoinsAnsweringGoesToTheVipPageWhereTheConfigAsksForIt() throws Exception {
        BackendSeed.setConfigSwitch(server, "beforevip_intercept_vip_setting", 2);
        answerHerCallWithoutCoins();
        assertNotNull(ServerTestSupport.started(VipActivity.class));
    }

    @Test
    public void withoutCoinsAnsweringOpensTheQuickCoinPurchaseWhereTheConfigAsksForIt() throws Exception {
        // Mode 1 sends to the VIP page only after an earlier voice call, which he has not made.
        BackendSeed.setConfigSwitch(server, "beforevip_intercept_vip_setting", 1);
        BackendSeed.setConfigSwitch(server, "beforevip_buyfcoin_window", 1);
        answerHerCallWithoutCoins();
        assertNotNull(ServerTestSupport.started(QuickPayFcoinActivity.class));
    }

    @Test
    public void withTooFewCoinsTheCallEntryOpensTheRecharge() throws Exception {
        BackendSeed.setVipAndCoins(server, meId, 1, 5, 5);
        ChatFragmentActivity chat = openChat();
        chat.findViewById(R.id.ars).performClick();
        // The dialog tells the price; its second button goes to the recharge screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.axm).performClick();
        assertNotNull(ServerTestSupport.started(RechargeVoiceActivity.class));
    }
}
