/*
 * Runs the paid one-to-one video call screen end to end against a local backend server. Each test
 * seeds a viewer and an anchor and logs the viewer in. It then opens the call screen, either from
 * the anchor's space or from an incoming plugin invitation, and plays the anchor's side by hand
 * through RtmCallManager and the screen's rtcEventHandler. Coin balances read back from the server
 * show what each step charged. The screen's controller is kept in call so tearDown can end it, and
 * a fresh server serves each test.
 */
package com.cysaro.plugin.body.ui.video1to1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.live.gift.VideoGiftActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;

import com.chat.videochat.R;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivityTest;

import io.agora.rtm.RtmCallManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The paid video call with an anchor (VideoChatViewActivity), from the anchor's space.
 */
@RunWith(AppTestRunner.class)
public class VideoChatViewActivityTest {
    private BackendServer server;
    private long me;
    private long anchor;
    /**
     * Set by callFromTheSpace or by the incoming-call test; it stays null only when a test fails
     * before the screen is built.
     */
    private ActivityController<VideoChatViewActivity> call;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so users and balances never carry over from one test to the next.
        server = ServerTestSupport.startServer();
        // Only the viewer gets a phone and password, the ones the tests log in with; the anchor is
        // never logged in and only appears as the callee or caller.
        me = BackendSeed.addUser(server, "Viewer", 1, "13800000301", "secret1");
        anchor = BackendSeed.addUser(server, "Lena", 2);
        // Granted up front on the Robolectric application, so the call screen finds camera,
        // microphone and storage access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Guards the case where a test failed before any screen was built.
        if (call != null) {
            // The screen goes through pause, stop and destroy before the server is stopped, the
            // reverse of setup().
            call.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void withTooFewCoinsTheRechargeOpens() throws Exception {
        // A minute costs 20 coins.
        VideoChatViewActivity screen = callFromTheSpace(5);
        // The dialog comes after the screen has checked the balance, so the test polls for it
        // instead of asserting at once.
        ServerTestSupport.waitUntil("the recharge dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The accept button lives in the dialog's own window, not in the activity's view tree, so
        // it is looked up through the dialog's decor view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.recharge_accept).performClick();
        assertNotNull(ServerTestSupport.started(RechargeVoiceActivity.class));
        // With 5 coins and a 20-coin minute nothing is charged: the balance is still 5 after the
        // recharge screen is asked for.
        assertEquals(5, BackendSeed.balance(server, me, "fcoin"), 0.001);
    }

    @Test
    public void theCallRunsForCoinsAndTakesAGift() throws Exception {
        VideoChatViewActivity screen = callFromTheSpace(100);
        // The anchor answers and her video comes: the first minute is paid.
        anchorAnswers(screen);
        // 100 coins less the 20 of the first minute leaves 80; polled because the charge is a
        // server round trip.
        ServerTestSupport.waitUntil("the first minute", () -> BackendSeed.balance(server, me, "fcoin") == 80);

        // A gift during the call: the panel opens on the server's gifts, the first one chosen.
        ServerTestSupport.tap(screen, screen.findViewById(R.id.present_btn));
        // started only hands back the intent the screen fired; Robolectric does not launch it, so
        // the test builds the gift screen itself from that intent.
        Intent panel = ServerTestSupport.started(VideoGiftActivity.class);
        ActivityController<VideoGiftActivity> giftsScreen = Robolectric.buildActivity(VideoGiftActivity.class, panel).setup();
        VideoGiftActivity gifts = giftsScreen.get();
        // The pager gets its adapter once the gift list has come from the server, so clicking
        // before that would find nothing to send.
        ServerTestSupport.waitUntil("the gifts", () -> ((ViewPager) gifts.findViewById(R.id.aqy)).getAdapter() != null);
        gifts.findViewById(R.id.a96).performClick();
        // The balance going from 80 to 70 shows the chosen gift cost 10 coins and was charged.
        ServerTestSupport.waitUntil("the gift", () -> BackendSeed.balance(server, me, "fcoin") == 70);
        // Leaving the panel drops its answers still on the way (a later test has no user for them).
        giftsScreen.pause().stop().destroy();
    }

    @Test
    public void theAnchorsCameraOffHidesHerVideoAndOnShowsItAgain() throws Exception {
        VideoChatViewActivity screen = callFromTheSpace(100);
        anchorAnswers(screen);
        // The first child of the remote container is the anchor's video view, added after
        // onUserJoined in anchorAnswers.
        View video = ((FrameLayout) screen.findViewById(R.id.remote_video_view_container)).getChildAt(0);
        assertTrue(video.isShown());
        // Another user's camera is not hers.
        screen.rtcEventHandler.onUserMuteVideo((int) me, true);
        assertTrue(video.isShown());
        // Muting with the anchor's uid hides the view; unmuting at the next step shows the same
        // view again.
        screen.rtcEventHandler.onUserMuteVideo((int) anchor, true);
        assertFalse(video.isShown());
        screen.rtcEventHandler.onUserMuteVideo((int) anchor, false);
        assertTrue(video.isShown());
    }

    @Test
    public void theCallerSeesNoAnswerButtonAndTheWaitingTextGoesOnceConnected() throws Exception {
        VideoChatViewActivity screen = callFromTheSpace(100);
        // The answer button is for the one being called, so the caller's screen hides it.
        assertFalse(screen.findViewById(R.id.call_receive_btn).isShown());
        assertTrue(screen.findViewById(R.id.mask_remain_tv).isShown());
        anchorAnswers(screen);
        // The waiting text is hidden once the anchor has answered and joined.
        assertFalse(screen.findViewById(R.id.mask_remain_tv).isShown());
    }

    /** The anchor takes the call: the engine joins the channel and she joins it. */
    private void anchorAnswers(VideoChatViewActivity screen) throws Exception {
        // The invitation is sent in the background after the screen opens, so the test waits until
        // RtmCallManager has recorded a callee.
        ServerTestSupport.waitUntil("the invitation", () -> RtmCallManager.sentInvitationCallee() != null);
        // The callee is addressed by the anchor's user id as a string.
        assertEquals("" + anchor, RtmCallManager.sentInvitationCallee());
        RtmCallManager.answerLocalInvitation(true, "");
        // The engine exists only after the invitation is accepted, so onUserJoined must not be
        // called before this wait.
        ServerTestSupport.waitUntil("the channel", () -> screen.rtcEngine != null);
        // Plays the anchor entering the channel with her uid and an elapsed time of 0.
        screen.rtcEventHandler.onUserJoined((int) anchor, 0);
    }

    @Test
    public void anAnchorsCallOpensTheCallScreen() throws Exception {
        // 100 coins at VIP level 1, the same as the outgoing-call tests, so the first minute again
        // leaves 80.
        BackendSeed.setVipAndCoins(server, me, 1, 100);
        ServerTestSupport.logIn("13800000301", "secret1");
        ServerTestSupport.landWithPlugin();
        // The anchor calls through the plugin (RTM), as her app sends it.
        JSONObject content = new JSONObject().put("isPlugin", 1).put("user_id", "" + anchor)
                .put("nickname", "Lena").put("head_url", "").put("rc_id", "a" + anchor).put("call_id", "c77");
        // The content carries the keys the app reads from a plugin invitation; call_id "c77" must
        // come through to the call screen as callId.
        RtmCallManager.receiveRemoteInvitation("" + anchor, "room" + anchor, content.toString());
        Intent open = ServerTestSupport.started(VideoChatViewActivity.class);
        // Type 1 marks the screen as opened by an incoming call.
        assertEquals(1, open.getIntExtra("type", 0));
        assertEquals("c77", open.getStringExtra("callId"));
        call = Robolectric.buildActivity(VideoChatViewActivity.class, open).setup();
        VideoChatViewActivity screen = call.get();
        // For an incoming call the answer row is shown, unlike the outgoing case where the answer
        // button is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_receive_ly).getVisibility());

        // Answered, the anchor's video comes and the first minute is paid.
        ServerTestSupport.waitUntil("the engine", () -> screen.rtcPending);
        ServerTestSupport.tap(screen, screen.findViewById(R.id.call_receive_btn));
        screen.rtcEventHandler.onUserJoined((int) anchor, 0);
        ServerTestSupport.waitUntil("the first minute", () -> BackendSeed.balance(server, me, "fcoin") == 80);
    }

    /** Logs in with these coins and a VIP level, opens the anchor's space and taps its call button. */
    private VideoChatViewActivity callFromTheSpace(double coins) throws Exception {
        // Balance and VIP level are set before login, so the logged-in session starts with them.
        BackendSeed.setVipAndCoins(server, me, 1, coins);
        ServerTestSupport.logIn("13800000301", "secret1");
        ServerTestSupport.landWithPlugin();
        UserSpaceActivity space = UserSpaceActivityTest.openSpace(anchor);
        // The space's bottom button starts the call; the call screen's intent is then rebuilt into
        // a real activity, since Robolectric only records it.
        ServerTestSupport.tap(space, space.findViewById(R.id.user_space_bottom_btn));
        Intent open = ServerTestSupport.started(VideoChatViewActivity.class);
        call = Robolectric.buildActivity(VideoChatViewActivity.class, open).setup();
        return call.get();
    }
}
