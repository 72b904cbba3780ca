/*
 * Drives DetailTestActivitiy, a date's detail screen, against a fresh BackendServer per test.
 * openFromList reaches it the way a user does: from the city list's first date row and through the
 * intent that tap queues. One test has B comment, praise and report, then A republishes the past
 * date. The other has B follow the theme link and give A a gift, first with no coins and then with
 * 30. Login is global, so each logIn switches whose view the next screen builds.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.locate;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * B opens A's date from the city list (DetailTestActivitiy): comments, praises a comment, reports
 * the date; A republishes it once its time has passed. B gives A a gift from a date on a theme, and
 * follows its theme link.
 */
@RunWith(AppTestRunner.class)
public class DetailTestActivitiyTest {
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
    public void commentPraiseReportAndTheOwnerRepublishes() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");

        ServerTestSupport.logIn("13900000002", "secret2");
        final DetailTestActivitiy detail = openFromList();
        assertEquals("A walk and a coffee", detail.appointment.getTheme());

        // A blank comment is not sent; a written one is counted and listed.
        detail.commentInput.setTag("1");
        detail.commentInput.setText("  ");
        detail.submitButton.performClick();
        // Spaces alone count as blank: only the toast appears.
        assertEquals(detail.getString(R.string.gz), ShadowToast.getTextOfLatestToast());
        detail.commentInput.setTag("1");
        detail.commentInput.setText("Sounds lovely");
        detail.submitButton.performClick();
        // Waits for the comment count on the screen to read 1.
        waitUntil("the comment", () -> ((TextView) detail.findViewById(R.id.kh)).getText().toString().equals("1"));

        // B praises it.
        ListAdapter rows = detail.listView.getAdapter();
        int row = 0;
        while (!(rows.getItem(row) instanceof Comments)) row++;
        rows.getView(row, null, detail.listView).findViewById(R.id.jw).performClick();
        // Idling 1.6 s of main-looper time runs posts delayed up to that long before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // B reports the date from the menu.
        detail.findViewById(R.id.ag4).performClick();
        // The report item sits in the popup menu the tap opened, not in the activity's own views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mu).performClick();
        waitUntil("the report", () -> BackendSeed.reportCount(server, ann) == 1);
        waitUntil("the report's answer", () -> detail.getString(R.string.gx).equals(ShadowToast.getTextOfLatestToast()));

        // A sees the praised comment; once the date's time has passed A republishes it for today.
        ServerTestSupport.logIn("13900000001", "secret1");
        // Moves A's dates into the past so the republish option applies.
        BackendSeed.passDates(server, ann);
        final DetailTestActivitiy own = Robolectric.buildActivity(DetailTestActivitiy.class).setup().get();
        waitUntil("A's detail", () -> own.appointment != null && own.appointment.getDateId() != null);
        Comments praised = (Comments) own.listView.getAdapter().getItem(row);
        assertEquals("Sounds lovely", praised.getContent());
        assertEquals(Integer.valueOf(1), praised.getStatus());
        // Before republishing, getAge reads 3; afterwards the fresh screen reads 0.
        assertEquals(Integer.valueOf(3), own.appointment.getAge());
        own.findViewById(R.id.ag4).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ms).performClick();
        // The dialog's buttons are reached through its content view: the first child of its first
        // child group, and that group's second child.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        waitUntil("the republish", () -> own.getString(R.string.fi).equals(ShadowToast.getTextOfLatestToast()));
        // A new screen is built to read the date as the server now returns it.
        final DetailTestActivitiy again = Robolectric.buildActivity(DetailTestActivitiy.class).setup().get();
        waitUntil("the detail again", () -> again.appointment != null && again.appointment.getDateId() != null);
        assertEquals(Integer.valueOf(0), again.appointment.getAge());
    }

    @Test
    public void giftForTheSponsorAndTheThemeLink() throws Exception {
        long theme = BackendSeed.addTheme(server, "Riverside walk", "Shanghai", 1, "The Bund");
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        // A publishes at the theme's place (its detail screen hands the theme on this way).
        SharedPrefs.putString("date_theme_id", "" + theme);
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");

        ServerTestSupport.logIn("13900000002", "secret2");
        final DetailTestActivitiy detail = openFromList();
        detail.findViewById(R.id.l3).performClick();
        // The theme link opens the theme's detail with the same id as text.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DateThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + theme, next.getStringExtra("theme_id"));

        // The gift panel: B picks the rose (20 Fcoin) with none: the recharge screen.
        detail.findViewById(R.id.x8).performClick();
        waitUntil("the gifts", () -> detail.goodsDialog != null && detail.goodsDialog.isShowing());
        pickRose(detail);
        detail.goodsDialog.confirmButton.performClick();
        // With no Fcoin, confirming the 20-Fcoin rose sends B to the recharge screen instead of
        // giving it.
        assertEquals(RechargeVoiceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // With 30 Fcoin (seeded as a recharge leaves them) B gives it: charged, and A holds it.
        BackendSeed.setVipAndCoins(server, bob, 0, 0, 30);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        // The broadcast refreshes the user's data; the wait holds until the app sees the new
        // balance.
        waitUntil("the balance", () -> MyApplication.currentUser.getFcoin() == 30);
        // Back on the panel B taps the rose off and on again.
        pickRose(detail);
        // The second tap selects the rose again after the first one cleared it.
        pickRose(detail);
        // The panel is kept in a local so the final wait checks this same dialog.
        final Dialog panel = detail.goodsDialog;
        panel.findViewById(R.id.y4).performClick();
        waitUntil("the gift", () -> BackendSeed.giftCount(server, ann) == 1);
        // 30 Fcoin minus the 20-Fcoin rose leaves exactly 10.
        assertEquals(10, BackendSeed.balance(server, bob, "fcoin"), 0);
        waitUntil("the panel closed", () -> !panel.isShowing());
    }

    /** Taps the rose in the gift panel. */
    private static void pickRose(DetailTestActivitiy detail) {
        android.widget.GridView grid = detail.goodsDialog.goodsGrid;
        // Picks the gift by its name through the grid's adapter.
        ServerTestSupport.pickGift(grid.getAdapter(), grid, "Rose bouquet");
    }

    static DetailTestActivitiy openFromList() throws Exception {
        locate("Shanghai");
        final DateListActivity list = Robolectric.buildActivity(DateListActivity.class).setup().get();
        // More than one adapter row means at least one date is listed past position 0.
        waitUntil("the list", () -> list.nearbyFragment != null && list.nearbyFragment.listView.getAdapter().getCount() > 1);
        // Clears earlier queued intents so the next one read is the detail screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Position 1 holds the first date row.
        list.nearbyFragment.listView.getAdapter().getView(1, null, list.nearbyFragment.listView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        final DetailTestActivitiy detail = Robolectric.buildActivity(DetailTestActivitiy.class, next).setup().get();
        // The screen fills its date from the server; the wait holds until a date id is present.
        waitUntil("the detail", () -> detail.appointment != null && detail.appointment.getDateId() != null);
        return detail;
    }
}
