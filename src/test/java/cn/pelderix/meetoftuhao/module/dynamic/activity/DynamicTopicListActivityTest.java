/*
 * Checks the topic list and one topic's page against a seeded server. Three dynamics tagged
 * #travel# come from three authors, and one more dynamic has no topic. Both lists fetch on a
 * delay, so each waitUntil condition calls tick first, moving the main looper 100 ms, and only
 * then reads the adapter. Row views are built straight from adapters after unwrapping the header
 * adapter, so that position 0 is the first real row.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import list.BaseListFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Topics: the list, then one topic's dynamics.
 */
@RunWith(AppTestRunner.class)
public class DynamicTopicListActivityTest {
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
    public void topicListOpensTopicDynamics() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000041", "secret1");
        // These two authors never log in, so they get no phone or password.
        long bob = BackendSeed.addUser(server, "Bob", 1), cid = BackendSeed.addUser(server, "Cid", 1);
        // Temperament indices 3 and 5 are the ones the row tags are later checked against; the
        // last argument is 0 for both.
        BackendSeed.setTemperamentAndState(server, ann, 3, 0);
        BackendSeed.setTemperamentAndState(server, bob, 5, 0);
        // Cid set no temperament: his row shows none.
        BackendSeed.addTopicDynamic(server, cid, "Camping #travel#", "#travel#");
        BackendSeed.addTopicDynamic(server, bob, "Boats #travel#", "#travel#");
        BackendSeed.addTopicDynamic(server, ann, "Trip to the sea #travel#", "#travel#");
        // This untagged dynamic must not show on the topic page, which is why exactly 3 pages are
        // expected there.
        BackendSeed.addDynamic(server, ann, "No topic");
        ServerTestSupport.logIn("13900000041", "secret1");
        // The server starts with the topics #travel# and #food#.
        final DynamicTopicListActivity topics = Robolectric.buildActivity(DynamicTopicListActivity.class).setup().get();
        final ListView list = topics.findViewById(R.id.av1);
        // Two rows, one per topic the server starts with; the tagged dynamics add no topic of
        // their own.
        ServerTestSupport.waitUntil("the topics", () -> tick() && topics(list).getCount() == 2);

        topics(list).getView(0, null, list).performClick();
        final DynamicTopicActivity topic = Robolectric.buildActivity(DynamicTopicActivity.class,
                ServerTestSupport.started(DynamicTopicActivity.class)).setup().get();
        final BaseListFragment<?> fragment = (BaseListFragment<?>) topic.getSupportFragmentManager().findFragmentById(R.id.qx);
        ServerTestSupport.waitUntil("the topic's dynamics", () -> tick() && fragment.getAdapter().getPages().size() == 3);
        // Page 0 holds the dynamic added last, so the page lists newest first.
        assertEquals("Trip to the sea #travel#", ((cn.pelderix.meetoftuhao.bean.Dynamic) fragment.getAdapter().getPages().getPage(0)).getContent());
        // Each row tags its author's temperament.
        String[] temperaments = MyApplication.ageRanges;
        // The rows run newest first, with temperaments 3, then 5, then none. The third tag is
        // empty, so the expected string ends in "|" with nothing before it.
        assertEquals(temperaments[3] + "|" + temperaments[5] + "|", tag(fragment, 0) + "|" + tag(fragment, 1) + "|" + tag(fragment, 2));

        // #food# has no dynamics yet: the topic page says so.
        topics(list).getView(1, null, list).performClick();
        final DynamicTopicActivity empty = Robolectric.buildActivity(DynamicTopicActivity.class,
                ServerTestSupport.started(DynamicTopicActivity.class)).setup().get();
        final TextView none = empty.findViewById(R.id.pn);
        final String noDynamics = empty.getString(R.string.hl);
        // Polls until the R.string.hl text appears; the view is then also expected to be VISIBLE.
        ServerTestSupport.waitUntil("the empty topic", () -> tick() && noDynamics.equals(none.getText().toString()));
        assertEquals(View.VISIBLE, none.getVisibility());
    }

    /** The temperament tag a row of a dynamics list shows. */
    private static String tag(BaseListFragment<?> fragment, int row) {
        // Builds a fresh row view each time from the fragment's adapter, with its listView as the
        // parent.
        return ((TextView) fragment.getAdapter().getView(row, null, fragment.listView).findViewById(R.id.p5)).getText().toString();
    }

    /** The topic rows, without the list's refresh header. */
    private static ListAdapter topics(ListView list) {
        // Casts to HeaderViewListAdapter, so this relies on the list having a header or footer
        // wrapped around its adapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Lets 100 ms pass on the main looper: the lists ask the server 200 ms after they show. */
    private static boolean tick() {
        // Returns true so it can head an && chain inside a poll. At 100 ms per poll, the lists'
        // 200 ms delay has passed after two polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return true;
    }
}
