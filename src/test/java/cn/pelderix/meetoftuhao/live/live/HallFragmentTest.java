/*
 * Drives the live tab from start to finish against a backend server that each test starts fresh
 * and stops. Each test seeds users, logs in and lands on the nearby screen with the plugin. It
 * then either checks that the tab is hidden, or follows the tab into LiveActivity and the fragment
 * tagged "hall". The paging test reads the fragment's model and adapter directly, then scrolls the
 * list to load the next page, then checks that a tap opens a user's space only once.
 */
package cn.pelderix.meetoftuhao.live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.live.LiveActivity;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;

import com.chat.videochat.R;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The live tab: the hall of anchors (HallFragment in LiveActivity), from the video plugin's server.
 */
@RunWith(AppTestRunner.class)
public class HallFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Every BackendSeed call in the test goes to this instance, so seeded users never carry
        // over into the next test.
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void withoutAVipLevelTheLiveTabIsHidden() throws Exception {
        // Unlike the paging test, this viewer gets no setVipAndCoins call, and that is the only
        // setup difference behind the hidden tab.
        BackendSeed.addUser(server, "Viewer", 1, "13800000102", "secret1");
        BackendSeed.addUser(server, "Anchor", 2);
        ServerTestSupport.logIn("13800000102", "secret1");
        NearbyActivity nearby = ServerTestSupport.landWithPlugin();
        // R.id.zi is the live tab entry, the same view the paging test clicks.
        assertEquals(View.GONE, nearby.findViewById(R.id.zi).getVisibility());
    }

    @Test
    public void liveTabListsTheAnchorsPageByPage() throws Exception {
        long me = BackendSeed.addUser(server, "Viewer", 1, "13800000101", "secret1");
        BackendSeed.setVipAndCoins(server, me, 1, 100);
        // Thirty-one anchors is one more than the first page holds, so the second page carries
        // exactly one anchor, Anchor 31.
        for (int i = 1; i <= 31; i++) {
            BackendSeed.addUser(server, "Anchor " + i, 2);
        }
        ServerTestSupport.logIn("13800000101", "secret1");
        NearbyActivity nearby = ServerTestSupport.landWithPlugin();

        View liveTab = nearby.findViewById(R.id.zi);
        assertEquals(View.VISIBLE, liveTab.getVisibility());
        liveTab.performClick();
        // The click only records the intent, so the activity is built from that intent by hand.
        Intent open = ServerTestSupport.started(LiveActivity.class);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, open).setup().get();
        HallFragment hall = (HallFragment) live.getSupportFragmentManager().findFragmentByTag("hall");

        // The first page holds 30 anchors, two a row; the viewer is not among them.
        // The anchors come on the request's thread, the rows once the main thread has them.
        ServerTestSupport.waitUntil("the first page", () -> hall.model.getAnchors().size() == 30
                && hall.adapter != null && hall.adapter.getCount() == 15);
        // Row 0 pairs anchors 1 and 2, because 30 anchors at two a row make the 15 rows awaited
        // above.
        View row = hall.adapter.getView(0, null, hall.listView);
        assertEquals("Anchor 1", ((TextView) row.findViewById(R.id.hall_left_nickname_tv)).getText().toString());
        assertEquals("Anchor 2", ((TextView) row.findViewById(R.id.hall_right_nickname_tv)).getText().toString());

        // Scrolled to the end, the list loads the next page.
        int total = hall.listView.getAdapter().getCount();
        // A first visible item of 0 and a visible count equal to the total tell the list its last
        // item is on screen. The idle state change that follows is what starts the next request,
        // so the order of the two calls matters.
        hall.listView.onScroll(hall.listView, 0, total, total);
        hall.listView.onScrollStateChanged(hall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ServerTestSupport.waitUntil("the second page", () -> hall.model.getAnchors().size() == 31);
        // Index 30 is the 31st anchor, the only one on the second page.
        assertEquals("Anchor 31", hall.model.getAnchors().get(30).getNickname());

        // A tap on an anchor opens the anchor's space; a second quick tap opens nothing more.
        ServerTestSupport.started(UserSpaceActivity.class);
        row.findViewById(R.id.hall_left_layout).performClick();
        Intent space = ServerTestSupport.started(UserSpaceActivity.class);
        assertNotNull(space);
        // This relies on ids given out in seeding order: Anchor 1 was seeded right after the
        // viewer, so its id is me + 1.
        assertEquals(String.valueOf(me + 1), space.getBundleExtra("data").getString("userId"));
        row.findViewById(R.id.hall_left_layout).performClick();
        // The second tap comes at once, inside the click guard's window, so no new start is
        // recorded.
        assertNull(ServerTestSupport.started(UserSpaceActivity.class));
    }
}
