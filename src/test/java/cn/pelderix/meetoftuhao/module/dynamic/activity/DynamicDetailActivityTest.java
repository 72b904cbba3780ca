/*
 * Runs the dynamic detail screen under Robolectric against a local backend that is started before
 * each test and stopped after it. Each test seeds users and dynamics through BackendSeed, logs in
 * through ServerTestSupport, and opens the screen with a one-item Dynamic list and position 0. It
 * then taps views and polls backend counts or the latest toast with waitUntil, because the
 * server's answers arrive asynchronously. Where the screen posts delayed work, the main looper is
 * idled first. The open helper waits until view ai5 exists and is GONE, which marks the dynamic as
 * loaded.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.adapter.DynamicAdapter;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicClickSpan;
import cn.pelderix.meetoftuhao.home.fragment.HomeFragment;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.recevier.Receiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Viewing a dynamic: praise, comment (others' need a VIP level), delete a comment, delete one's own,
 * report another's.
 */
@RunWith(AppTestRunner.class)
public class DynamicDetailActivityTest {
    /**
     * Replaced in every setUp, so users, dynamics and counts seeded by one test are not seen by
     * the next.
     */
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
    public void praiseCommentAndDelete() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000021", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000022", "secret2");
        BackendSeed.setPlace(server, ann, "Zhejiang", "Hangzhou");
        // Final so the lambdas given to waitUntil can read it.
        final long id = BackendSeed.addDynamic(server, ann, "Sunny day");
        ServerTestSupport.logIn("13900000022", "secret2");
        // Opened while Bob is logged in, so the screen shows a dynamic that belongs to someone
        // else.
        DynamicDetailActivity detail = open(id);
        // The header says where Ann lives.
        assertEquals("Hangzhou Zhejiang", ((TextView) detail.findViewById(R.id.ou)).getText().toString());

        // Idling 200 ms covers the 100 ms delay before the praise is sent; without it the request
        // would stay queued on the main looper.
        detail.findViewById(R.id.o6).performClick();
        // The praise is sent 100 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The backend's zan_no column reaching exactly 1 shows that the single tap produced a
        // single praise.
        ServerTestSupport.waitUntil("the praise", () -> BackendSeed.dynamicCount(server, id, "zan_no") == 1);

        // Without VIP, Bob can't comment on Ann's dynamic.
        detail.findViewById(R.id.oe).performClick();
        // Either of two strings is accepted as the refusal toast; the test does not fix which one
        // appears.
        assertTrue(Arrays.asList(detail.getString(R.string.gs), detail.getString(R.string.gt))
                .contains(ShadowToast.getTextOfLatestToast()));
        // The comment input area stays hidden after the refusal.
        assertEquals(View.GONE, detail.findViewById(R.id.nv).getVisibility());

        // Gives Bob a VIP level on the server; the app only learns of it after the broadcast below
        // and the wait for hasVipLevel, so the second tap sees the new level.
        BackendSeed.setVipAndCoins(server, bob, 1, 0);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), Receiver.class).setAction("startDataConfigService"));
        ServerTestSupport.waitUntil("the VIP level", () -> MyApplication.hasVipLevel());
        detail.findViewById(R.id.oe).performClick();
        // Runs the posted work that shows the comment area before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nv).getVisibility());
        // Sending with the input still empty shows toast gz instead of a request.
        detail.findViewById(R.id.ny).performClick();
        assertEquals(detail.getString(R.string.gz), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.nw)).setText("Nice");
        detail.findViewById(R.id.ny).performClick();
        ServerTestSupport.waitUntil("the comment", () -> BackendSeed.dynamicCount(server, id, "comment_no") == 1);
        // The answer gives the listed comment its id (and says so).
        final String commented = detail.getString(R.string.gu);
        // Deleting needs the row's comment id, so the test waits for toast gu, which shows the
        // reply has set it.
        ServerTestSupport.waitUntil("the comment's id", () -> commented.equals(ShadowToast.getTextOfLatestToast()));

        // Bob deletes his comment from the list.
        ListView list = detail.findViewById(R.id.yl);
        // Moves the shadow clock a second forward, past the interval in which a repeated tap is
        // ignored.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Button hr in the confirmation dialog carries out the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.hr).performClick();
        ServerTestSupport.waitUntil("the deletion", () -> BackendSeed.dynamicCount(server, id, "comment_no") == 0);

        // Ann deletes her dynamic.
        MyApplication.logout2();
        ServerTestSupport.logIn("13900000021", "secret1");
        final DynamicDetailActivity own = open(id);
        // The menu item with id pr is the report entry in reportAnotherUsersDynamic; on her own
        // dynamic the same item leads to the delete confirmation.
        own.findViewById(R.id.ail).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.hz).performClick();
        // The screen finishing is what marks the deletion as done.
        ServerTestSupport.waitUntil("the dynamic's deletion", own::isFinishing);
        // BackendSeed gives -1 here, where the dynamic no longer exists.
        assertEquals(-1, BackendSeed.dynamicCount(server, id, "zan_no"));
    }

    @Test
    public void photoDetailPraisesTheAlbumPhotosDynamic() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000021", "secret1");
        final long id = BackendSeed.addDynamic(server, ann, "My photo");
        ServerTestSupport.logIn("13900000021", "secret1");
        // As the album's photo page (PhotoDetailActivity) opens the dynamic a photo belongs to.
        Dynamic photo = new Dynamic();
        photo.setDynamicId(id);
        photo.setType(1);
        ArrayList<Dynamic> list = new ArrayList<Dynamic>();
        list.add(photo);
        ActivityController<DynamicPhotoDetailActivity> screen = Robolectric.buildActivity(DynamicPhotoDetailActivity.class,
                new Intent().putExtra("dynamic", list).putExtra("p", 0)).setup();
        // Turned to landscape: the platform builds the screen and its page again from their saved state.
        screen.recreate();
        final DynamicPhotoDetailActivity detail = screen.get();
        // Waits for the same loaded sign as open(), on the recreated instance.
        ServerTestSupport.waitUntil("the dynamic", () -> detail.findViewById(R.id.ai5) != null
                && detail.findViewById(R.id.ai5).getVisibility() == View.GONE);
        detail.findViewById(R.id.o6).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ServerTestSupport.waitUntil("the praise", () -> BackendSeed.dynamicCount(server, id, "zan_no") == 1);
    }

    @Test
    public void reportAnotherUsersDynamic() throws Exception {
        // Ann never logs in in this test, so she gets no phone or password.
        long ann = BackendSeed.addUser(server, "Ann", 0);
        BackendSeed.addUser(server, "Bob", 1, "13900000022", "secret2");
        final long id = BackendSeed.addDynamic(server, ann, "Sunny day");
        ServerTestSupport.logIn("13900000022", "secret2");
        DynamicDetailActivity detail = open(id);
        detail.findViewById(R.id.ail).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Not his own dynamic: the menu offers the report, not the deletion.
        assertEquals(detail.getString(R.string.bn), ((TextView) menu.findViewById(R.id.ps)).getText().toString());
        // Here pr sends the report, with no confirmation dialog before toast gx.
        menu.findViewById(R.id.pr).performClick();
        final String reported = detail.getString(R.string.gx);
        ServerTestSupport.waitUntil("the report's answer", () -> reported.equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one report row is stored for the dynamic.
        assertEquals(1, BackendSeed.dynamicReportCount(server, id));
    }

    @Test
    public void bothMentionsOfTheNicknameAreClickable() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000021", "secret1");
        long id = BackendSeed.addDynamic(server, ann, "@REPLACE_CONTENT@ and @REPLACE_CONTENT@ met");
        // The placeholder text is set to Bob, so each @REPLACE_CONTENT@ becomes Bob in the text
        // shown.
        BackendSeed.setContentReplace(server, id, "Bob");
        ServerTestSupport.logIn("13900000021", "secret1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The feed fragment sits in container arh of the home screen.
        HomeFragment feed = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.arh);
        // The feed is asked for 300 ms after the cached one is shown; its row opens the dynamic.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Read by reflection because the test needs the feed's own adapter and list view.
        final DynamicAdapter rows = ReflectionHelpers.getField(feed, "adapter");
        ServerTestSupport.waitUntil("the feed", () -> rows.getCount() == 1);
        // Waits out the tap interval so the row click below is not dropped.
        ServerTestSupport.waitForClickFilter();
        rows.getView(0, null, ReflectionHelpers.<ViewGroup>getField(feed, "listView")).performClick();
        // The intent the row click started, replayed to build the detail screen.
        Intent open = ServerTestSupport.started(DynamicDetailActivity.class);
        // The detail shows the row's dynamic at once; read it while the server is held, as the
        // detail's answer then puts the comment count in this view (DynamicHeaderView.setCommentCount).
        Spanned text;
        // The lock is held only while the activity is built and its text is read.
        synchronized (server) {
            text = (Spanned) ((TextView) Robolectric.buildActivity(DynamicDetailActivity.class, open).setup().get()
                    .findViewById(R.id.oi)).getText();
        }
        // Both placeholders are replaced: "Bob and Bob met".
        assertEquals("Bob and Bob met", text.toString());
        DynamicClickSpan[] spans = text.getSpans(0, text.length(), DynamicClickSpan.class);
        assertEquals(2, spans.length);
        // Each span covers one name: "Bob" takes 0 to 3, " and " takes 3 to 8, and the second
        // "Bob" takes 8 to 11.
        assertEquals(Arrays.asList("0-3", "8-11"), Arrays.asList(
                text.getSpanStart(spans[0]) + "-" + text.getSpanEnd(spans[0]),
                text.getSpanStart(spans[1]) + "-" + text.getSpanEnd(spans[1])));
    }

    /** As the find feed opens a dynamic by id (HomeMessageHandler, message 702). */
    private static DynamicDetailActivity open(long id) throws Exception {
        // Only the id is set; the screen fetches everything else from the server.
        Dynamic info = new Dynamic();
        info.setId(id);
        ArrayList<Dynamic> list = new ArrayList<Dynamic>();
        list.add(info);
        final DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class,
                new Intent().putExtra("dynamic", list).putExtra("p", 0)).setup().get();
        // The dynamic counts as loaded once ai5 is present and GONE; until then the views tested
        // later may not hold server data.
        ServerTestSupport.waitUntil("the dynamic", () -> detail.findViewById(R.id.ai5) != null
                && detail.findViewById(R.id.ai5).getVisibility() == View.GONE);
        return detail;
    }
}
