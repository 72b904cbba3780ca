package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.publish;
import static cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiyTest.openFromList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.date.list.UserListFragment;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A's dates (CreateDateListActivity, as the mine tab opens it) lead to the replies
 * (ReplyListActivity): A agrees to B's reply, spending coins, and confirms it; B sees the date
 * under the dates B replied to (ReplyDateListActivity).
 */
@RunWith(AppTestRunner.class)
public class ReplyListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownerAgreesWithCoinsAndConfirmsTheReplierSeesIt() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        BackendSeed.setVipAndCoins(server, ann, 0, 0, 3);
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");
        ServerTestSupport.logIn("13900000002", "secret2");
        DetailTestActivitiy detail = openFromList();
        detail.findViewById(R.id.jv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final FreeReplyDateActivity reply = Robolectric.buildActivity(FreeReplyDateActivity.class, next).setup().get();
        ((EditText) reply.findViewById(R.id.ij)).setText("I'd love to come");
        reply.findViewById(R.id.io).performClick();
        waitUntil("B's reply", reply::isFinishing);

        ServerTestSupport.logIn("13900000001", "secret1");
        final CreateDateListActivity dates = Robolectric.buildActivity(CreateDateListActivity.class).setup().get();
        waitUntil("A's dates", () -> dates.adapter.getCount() == 1);
        View date = dates.adapter.getView(0, null, null);
        date.findViewById(R.id.ei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(dates).getNextStartedActivity();
        final ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class, next).setup().get();
        waitUntil("the replies", () -> replies.adapter.getCount() == 1);

        // Too few coins to agree: refused.
        replies.adapter.getView(0, null, null).findViewById(R.id.aag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the refusal", () -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        // After a recharge (seeded), agreeing takes the price from A's 12 coins.
        BackendSeed.setVipAndCoins(server, ann, 0, 0, 12);
        replies.adapter.getView(0, null, null).findViewById(R.id.aag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the agree", () -> BackendSeed.balance(server, ann, "fcoin") == 7);
        waitUntil("the agreed row", () -> Integer.valueOf(1).equals(replies.adapter.getView(0, null, null).findViewById(R.id.aak).getTag()));
        replies.adapter.getView(0, null, null).findViewById(R.id.aak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the confirmed row", () -> Integer.valueOf(8).equals(replies.adapter.getView(0, null, null).findViewById(R.id.aak).getTag()));

        // B's dates replied to: A's, confirmed.
        ServerTestSupport.logIn("13900000002", "secret2");
        final ReplyDateListActivity replied = Robolectric.buildActivity(ReplyDateListActivity.class).setup().get();
        final UserListFragment list = (UserListFragment) replied.getSupportFragmentManager().findFragmentById(R.id.a_w);
        waitUntil("B's replied dates", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        AppointmentInfo mine = (AppointmentInfo) list.getAdapter().getItem(0);
        assertEquals("A walk and a coffee", mine.getMessage().getTheme());
        assertEquals(8, mine.getStatus());
        list.getAdapter().getView(0, null, null);
    }
}
