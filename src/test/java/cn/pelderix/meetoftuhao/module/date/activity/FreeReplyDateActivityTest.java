/*
 * Drives the reply screen end to end against a local backend that each test starts and stops. Each
 * step seeds the server through BackendSeed, logs a user in, opens A's date through the shared
 * publish and openFromList helpers, and follows the intents the screens start. VIP and balance
 * changes seeded on the server reach the app only after a broadcast to Receiver reloads the user's
 * data. So each such seed is followed by that broadcast and a wait on MyApplication.currentUser.
 * Network results are awaited with waitUntil rather than assumed.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.publish;
import static cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiyTest.openFromList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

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

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Replies to A's date from its detail (FreeReplyDateActivity): B without VIP and with no free
 * reply left goes to the VIP page, with VIP replies in text; C with a free reply (price 0)
 * replies by voice. B's reply with a gift for A: too few coins lead to the recharge screen, then
 * the gift is charged and A holds it.
 */
@RunWith(AppTestRunner.class)
public class FreeReplyDateActivityTest {
    /**
     * A fresh server for each test, so users, dates and day limits seeded in one test never carry
     * into another.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so the next test can start its own server.
        server.stop();
    }

    @Test
    public void vipRepliesInTextAFreeReplyByVoiceOthersGoToTheVipPage() throws Exception {
        BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        BackendSeed.addUser(server, "Carl", 1, "13900000003", "secret3");
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");

        // No free replies without VIP: a price, so the VIP page.
        BackendSeed.setDayLimit(server, "invitated", 0, 10);
        ServerTestSupport.logIn("13900000002", "secret2");
        DetailTestActivitiy detail = openFromList();
        // jv is the reply entry on the detail. With a free-reply limit of 0 and no VIP, it starts
        // the VIP page instead of the reply screen.
        detail.findViewById(R.id.jv).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // With VIP (seeded as a purchase leaves it) the reply is free: B writes one.
        BackendSeed.setVipAndCoins(server, bob, 1, 0);
        // The broadcast makes the app reload the user's data from the server. Without it,
        // currentUser would still show no VIP and the next click would open the VIP page again.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        // Compared through Integer.valueOf(1).equals, so a level that is still null fails the
        // check instead of throwing.
        waitUntil("the VIP config", () -> Integer.valueOf(1).equals(MyApplication.currentUser.getVipLevel()));
        detail.findViewById(R.id.jv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FreeReplyDateActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on, so the reply screen gets the date it was opened for.
        final FreeReplyDateActivity text = Robolectric.buildActivity(FreeReplyDateActivity.class, next).setup().get();
        ((EditText) text.findViewById(R.id.ij)).setText("I'd love to come");
        text.findViewById(R.id.io).performClick();
        // Sending is asynchronous, and the screen finishes only once the reply has gone through.
        // Waiting on isFinishing therefore means the server has the reply.
        waitUntil("B's reply", text::isFinishing);
        // Exactly one text reply, not voice, with this content is stored.
        assertEquals(1, BackendSeed.replyCount(server, "I'd love to come", false));

        // One free reply a day without VIP: C's costs nothing, and C records it.
        BackendSeed.setDayLimit(server, "invitated", 1, 10);
        // C has no VIP, but the limit now allows one free reply a day, so the same entry opens the
        // reply screen rather than the VIP page.
        ServerTestSupport.logIn("13900000003", "secret3");
        detail = openFromList();
        detail.findViewById(R.id.jv).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FreeReplyDateActivity.class.getName(), next.getComponent().getClassName());
        final FreeReplyDateActivity voice = Robolectric.buildActivity(FreeReplyDateActivity.class, next).setup().get();
        // The screen's declared permissions are granted before the record button is touched, so
        // recording can start on the press.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FreeReplyDateActivity.permissions);
        // ih switches the screen to voice input. After a recording is kept, the same view carries
        // the tag delete.
        voice.findViewById(R.id.ih).performClick();
        // Released at once: too short, nothing kept.
        record(voice, 0);
        assertEquals(voice.getString(R.string.j6), ShadowToast.getTextOfLatestToast());
        // Held for 1200 ms, the recording is kept and ih turns into the delete control.
        record(voice, 1200);
        assertEquals("delete", voice.findViewById(R.id.ih).getTag());
        voice.findViewById(R.id.io).performClick();
        waitUntil("C's reply", voice::isFinishing);
        // One voice reply is stored, matched without any text.
        assertEquals(1, BackendSeed.replyCount(server, null, true));
    }

    @Test
    public void replyWithAGiftIsChargedAndTheSponsorHoldsIt() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");
        ServerTestSupport.logIn("13900000002", "secret2");
        DetailTestActivitiy detail = openFromList();
        detail.findViewById(R.id.jv).performClick();
        // The controller is kept so the screen can later be paused and resumed to make it read the
        // balance again.
        ActivityController<FreeReplyDateActivity> screen = Robolectric.buildActivity(FreeReplyDateActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        final FreeReplyDateActivity reply = screen.get();
        final HorizontalListView gifts = reply.findViewById(R.id.ie);
        // The gift list loads from the server after setup. Picking before it has rows would find
        // nothing.
        waitUntil("the gifts", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() > 0);

        // The gold ring costs 50 coins; B has none: the recharge link shows and opens the recharge screen.
        ServerTestSupport.pickGift(gifts.getAdapter(), gifts, "Gold ring");
        // ig is the recharge link, shown while the picked gift costs more than the balance.
        reply.findViewById(R.id.ig).performClick();
        assertEquals(RechargeVoiceActivity.class.getName(), shadowOf(reply).getNextStartedActivity().getComponent().getClassName());

        // Back with 60 coins (seeded as a recharge leaves them), B replies with the ring.
        BackendSeed.setVipAndCoins(server, bob, 0, 60, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        waitUntil("the balance", () -> MyApplication.currentUser.getCoin() == 60);
        // Pause and resume make the screen check the balance again. With 60 coins against the
        // 50-coin ring, the recharge link is hidden.
        screen.pause().resume();
        assertEquals(View.GONE, reply.findViewById(R.id.ig).getVisibility());
        ((EditText) reply.findViewById(R.id.ij)).setText("A ring for you");
        reply.findViewById(R.id.io).performClick();
        waitUntil("B's reply", reply::isFinishing);
        // Worked through: 60 coins minus the 50-coin ring leaves 10, read back from the server's
        // coin balance.
        assertEquals(10, BackendSeed.balance(server, bob, "coin"), 0);
        assertEquals(1, BackendSeed.giftCount(server, ann));
    }

    /** Holds the record button for ms; the microphone's recording lands in the recorder's file. */
    private static void record(FreeReplyDateActivity a, long ms) throws Exception {
        // t is the press time. The release event reuses it as its down time and adds ms, so the
        // pair of events spans the hold.
        long t = SystemClock.uptimeMillis();
        a.findViewById(R.id.in).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The press alone must start recording; otherwise the release below would check nothing.
        assertTrue(a.recording);
        // Written while the button is held, so a file with content is in place when the release
        // decides whether to keep the recording.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "yuehui/audio/test_Audio.amr"))) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0, 0});
        }
        // A real sleep, so the uptime clock advances by ms during the hold. At 0 the hold counts
        // as too short.
        Thread.sleep(ms);
        a.findViewById(R.id.in).dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
