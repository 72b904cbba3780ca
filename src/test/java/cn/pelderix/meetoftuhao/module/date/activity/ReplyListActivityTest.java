/*
 * Covers both sides of a reply. B replies to A's date with a gift; A agrees, paying Fcoin, and
 * confirms it; B accepts it from the replied dates; and after the date is moved into the past, A
 * scores it through a rating dialog. A second test seeds two replies and uses the long-press menu
 * to put one on top and hide the other. Screens change by logging the other user in and building a
 * new activity. After most clicks the main looper is idled so posted work runs, and server results
 * are awaited with waitUntil.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.publish;
import static cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiyTest.openFromList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.date.list.UserListFragment;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.date.view.RatingDialog;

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
 * under the dates B replied to (ReplyDateListActivity) and accepts it; once past, A scores it.
 * From the long-press menu of the replies A puts one on top and hides another.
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
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        // The last argument is A's Fcoin balance: 3, too few to agree to a reply.
        BackendSeed.setVipAndCoins(server, ann, 0, 0, 3);
        BackendSeed.setVipAndCoins(server, bob, 0, 0, 20);
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");
        ServerTestSupport.logIn("13900000002", "secret2");
        DetailTestActivitiy detail = openFromList();
        detail.findViewById(R.id.jv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        final FreeReplyDateActivity reply = Robolectric.buildActivity(FreeReplyDateActivity.class, next).setup().get();
        // B's reply comes with a rose bouquet, 20 Fcoin.
        final HorizontalListView gifts = reply.findViewById(R.id.ie);
        waitUntil("the gifts", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() > 0);
        // This gift is what A later finds on B's reply.
        ServerTestSupport.pickGift(gifts.getAdapter(), gifts, "Rose bouquet");
        ((EditText) reply.findViewById(R.id.ij)).setText("I'd love to come");
        reply.findViewById(R.id.io).performClick();
        waitUntil("B's reply", reply::isFinishing);
        // Back on the detail, B shows among the repliers.
        shadowOf(detail).receiveResult(next, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.l_).getVisibility());
        assertEquals("1", ((TextView) detail.findViewById(R.id.la)).getText().toString());

        ServerTestSupport.logIn("13900000001", "secret1");
        final CreateDateListActivity dates = Robolectric.buildActivity(CreateDateListActivity.class).setup().get();
        waitUntil("A's dates", () -> dates.adapter.getCount() == 1);
        View date = dates.adapter.getView(0, null, null);
        // ei opens a date's replies while the date is open. On a past date it opens the rating
        // dialog instead.
        date.findViewById(R.id.ei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(dates).getNextStartedActivity();
        final ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class, next).setup().get();
        waitUntil("the replies", () -> replies.adapter.getCount() == 1);
        // A taps B's gift, where the list shows it: its price, in Fcoin.
        shadowOf(Looper.getMainLooper()).idle();
        // aa7 is the gift on the reply row. The tap sends touch events, and the dialog shows the
        // gift's price, 20, through R.string.vv.
        ServerTestSupport.tap(replies, replies.findViewById(R.id.aa7));
        assertEquals(replies.getString(R.string.vv, "20"), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.au_)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Too few coins to agree: refused.
        replies.adapter.getView(0, null, null).findViewById(R.id.aag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the refusal", () -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        // After a recharge (seeded), agreeing takes the price from A's 12 coins.
        BackendSeed.setVipAndCoins(server, ann, 0, 0, 12);
        // aag is the agree button, tried again after the seeded recharge.
        replies.adapter.getView(0, null, null).findViewById(R.id.aag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked through: 12 Fcoin before and 7 after, so agreeing took 5, which the earlier 3
        // could not cover.
        waitUntil("the agree", () -> BackendSeed.balance(server, ann, "fcoin") == 7);
        // The row's aak view carries the reply status as its tag: 1 once agreed, then 8 once
        // confirmed.
        waitUntil("the agreed row", () -> Integer.valueOf(1).equals(replies.adapter.getView(0, null, null).findViewById(R.id.aak).getTag()));
        // Clicked in its agreed state, aak confirms the reply.
        replies.adapter.getView(0, null, null).findViewById(R.id.aak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the confirmed row", () -> Integer.valueOf(8).equals(replies.adapter.getView(0, null, null).findViewById(R.id.aak).getTag()));

        // B's dates replied to: A's, confirmed.
        ServerTestSupport.logIn("13900000002", "secret2");
        final ReplyDateListActivity replied = Robolectric.buildActivity(ReplyDateListActivity.class).setup().get();
        final UserListFragment list = (UserListFragment) replied.getSupportFragmentManager().findFragmentById(R.id.a_w);
        waitUntil("B's replied dates", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // B's view of the same reply: A's theme, and the status 8 A left it at.
        AppointmentInfo mine = (AppointmentInfo) list.getAdapter().getItem(0);
        assertEquals("A walk and a coffee", mine.getMessage().getTheme());
        assertEquals(8, mine.getStatus());
        // B accepts it.
        list.getAdapter().getView(0, null, null).findViewById(R.id.a_r).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a_r was the accept button. The item is updated in place to status 3.
        waitUntil("the accept", () -> mine.getStatus() == 3);

        // Once its time has passed A scores the date among A's dates; without stars first (refused).
        ServerTestSupport.logIn("13900000001", "secret1");
        // Moves A's dates into the past, so the list shows the date at status 2, where ei leads to
        // scoring.
        BackendSeed.passDates(server, ann);
        final CreateDateListActivity past = Robolectric.buildActivity(CreateDateListActivity.class).setup().get();
        waitUntil("A's past date", () -> past.adapter.getCount() == 1 && past.adapter.getItemAt(0).getStatus() == 2);
        past.adapter.getView(0, null, null).findViewById(R.id.ei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's cancelButton is what sends the score. Pressed with no stars, it is refused
        // with R.string.e6; after rating, it submits.
        past.actionDialog.cancelButton.performClick();
        assertEquals(past.getString(R.string.e6), ShadowToast.getTextOfLatestToast());
        // Two stars on the second bar, then the first bar lowered (the second clears), then four
        // stars on the second (the first fills again): the score is what the dialog shows last.
        RatingDialog score = past.actionDialog;
        // Four half-star steps right give two stars on the partner bar, so the score is 2.
        press(score.partnerRatingBar, KeyEvent.KEYCODE_DPAD_RIGHT, 4);
        assertEquals(2, (int) score.score);
        // Six steps left on the self bar bring the score to -3, and the partner bar clears to 0.
        press(score.selfRatingBar, KeyEvent.KEYCODE_DPAD_LEFT, 6);
        assertEquals(-3, (int) score.score);
        assertEquals(0, score.partnerRatingBar.getRating(), 0);
        // Eight steps right give four stars on the partner bar, so the score is 4, and the self
        // bar refills to five.
        press(score.partnerRatingBar, KeyEvent.KEYCODE_DPAD_RIGHT, 8);
        assertEquals(4, (int) score.score);
        assertEquals(5, score.selfRatingBar.getRating(), 0);
        score.cancelButton.performClick();
        waitUntil("the score", () -> past.getString(R.string.mc).equals(ShadowToast.getTextOfLatestToast()));
        // The server holds the last score shown, four stars, as 80; elsewhere in these tests a
        // score of 80 also shows as four stars.
        assertEquals(80, BackendSeed.score(server, ann));
        // Once scored, the row no longer offers ei.
        assertEquals(View.GONE, past.adapter.getView(0, null, null).findViewById(R.id.ei).getVisibility());
    }

    /** The user moves a rating bar by key presses, half a star each. */
    private static void press(RatingBar bar, int key, int times) {
        // Only key-down events are sent, and each one moves the bar by one step.
        for (int i = 0; i < times; i++) {
            bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        }
    }

    @Test
    public void ownerPutsAReplyOnTopAndHidesAnother() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1);
        // A's earlier score of 80 for B is what gives B's row four stars.
        BackendSeed.addScore(server, ann, bob, 80);
        long[] date = BackendSeed.addDateWithReply(server, ann, bob);
        // cat holds the id that addReply returns, the third user's reply, and replyFlag is checked
        // with it.
        long cat = BackendSeed.addReply(server, date[0], BackendSeed.addUser(server, "Cat", 1), "Me too");
        ServerTestSupport.logIn("13900000001", "secret1");
        final CreateDateListActivity dates = Robolectric.buildActivity(CreateDateListActivity.class).setup().get();
        waitUntil("A's dates", () -> dates.adapter.getCount() == 1);
        dates.adapter.getView(0, null, null).findViewById(R.id.ei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ReplyListActivity replies = Robolectric.buildActivity(ReplyListActivity.class, shadowOf(dates).getNextStartedActivity()).setup().get();
        waitUntil("the replies", () -> replies.adapter.getCount() == 2);
        // Before any change, B's reply is row 0 and the third user's reply is row 1.
        assertEquals("Bob", name(replies, 0));
        // Bob's credit: the four stars of an earlier date's score.
        assertEquals(4, ((RatingBar) replies.adapter.getView(0, null, null).findViewById(R.id.aa4)).getRating(), 0);

        // A long-presses Cat's reply and closes the menu: nothing is sent. Then puts it on top.
        menu(replies, 1).findViewById(R.id.ho).performClick();
        // hr puts the reply on top. The ho press before it only closed the menu.
        menu(replies, 1).findViewById(R.id.hr).performClick();
        // The top flag is checked on the third user's reply itself.
        waitUntil("the top", () -> BackendSeed.replyFlag(server, cat, "is_top") == 1);
        // The list shows the new order only after a reload, started here through its refresh
        // listener.
        replies.refreshListener.onRefresh();
        waitUntil("Cat on top", () -> "Cat".equals(name(replies, 0)));
        // A hides Bob's reply.
        menu(replies, 1).findViewById(R.id.hp).performClick();
        // With the third user's reply on top, row 1 is now B's reply, so the menu above hid B's
        // reply, date[1].
        waitUntil("the hiding", () -> BackendSeed.replyFlag(server, date[1], "is_shield") == 1);
        replies.refreshListener.onRefresh();
        // Hidden replies drop out of the reloaded list.
        waitUntil("Bob hidden", () -> replies.adapter.getCount() == 1);
        assertEquals("Cat", name(replies, 0));
    }

    private static String name(ReplyListActivity replies, int row) {
        // aae holds the replier's name on a row.
        return ((TextView) replies.adapter.getView(row, null, null).findViewById(R.id.aae)).getText().toString();
    }

    /** Long-presses a reply: its menu. */
    private static Dialog menu(ReplyListActivity replies, int row) {
        // aa9 is the part of the row that takes the long press.
        replies.adapter.getView(row, null, null).findViewById(R.id.aa9).performLongClick();
        // Runs posted work so the menu dialog is showing before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
