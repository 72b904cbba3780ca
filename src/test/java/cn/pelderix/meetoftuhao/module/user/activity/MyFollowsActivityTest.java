/*
 * Checks both lists of MyFollowsActivity against follow links seeded on a local backend. Index 0
 * of mFragments holds the follows list and index 1 the fans list; list() waits until a fragment's
 * adapter has loaded a page. Row views are made afresh through the adapter, so their buttons can
 * be clicked without a laid-out list view. Each click's effect is awaited on the row's User or on
 * the page count, and then checked in the server's own store.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.User;

import list.BaseListFragment;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Follows and fans: the two lists of MyFollowsActivity and the follow buttons of their rows.
 */
@RunWith(AppTestRunner.class)
public class MyFollowsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static BaseListFragment<User> list(MyFollowsActivity a, int index) throws Exception {
        // The cast is unchecked because mFragments holds plain fragments; the test relies on both
        // being user lists.
        final BaseListFragment<User> f = (BaseListFragment<User>) a.mFragments.get(index);
        // The wait needs at least one loaded row, so every list the test opens has a seeded entry.
        waitUntil("the list " + index, () -> f.adapter.getPages().size() > 0);
        return f;
    }

    private static View button(BaseListFragment<User> f, int row, int id) {
        // Passing null as the recycled view makes the adapter inflate a new row bound to that
        // position's User, so its buttons act on that user.
        return f.adapter.getView(row, null, f.listView).findViewById(id);
    }

    @Test
    public void followBackMakesAFriendAndUnfollowingDropsFromTheList() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550301", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1);
        long carl = BackendSeed.addUser(server, "Carl", 1);
        // follow(server, x, y) makes x follow y: Bob becomes Ann's fan and Carl one of her
        // follows.
        BackendSeed.follow(server, bob, ann);
        BackendSeed.follow(server, ann, carl);
        ServerTestSupport.logIn("5550301", "secret1");
        MyFollowsActivity a = Robolectric.buildActivity(MyFollowsActivity.class).setup().get();

        // Fans: Bob follows Ann, who doesn't follow back; following him makes them friends.
        final BaseListFragment<User> fans = list(a, 1);
        final User fan = fans.adapter.getPages().getPage(0);
        assertEquals("Bob", fan.getName());
        // Button t8 is shown only while Ann has not followed her fan back.
        assertEquals(View.VISIBLE, button(fans, 0, R.id.t8).getVisibility());
        button(fans, 0, R.id.t8).performClick();
        // The click updates the same User object that the page holds, so polling its status sees
        // the change.
        waitUntil("the follow", () -> fan.getStatus() == 2);
        assertTrue(BackendSeed.follows(server, ann, bob));
        // A friend's button unfollows; Bob stays a fan.
        button(fans, 0, R.id.t9).performClick();
        waitUntil("the unfollow", () -> fan.getStatus() == 1);
        assertFalse(BackendSeed.follows(server, ann, bob));

        // Follows: Carl; unfollowing takes him off the list.
        final BaseListFragment<User> follows = list(a, 0);
        assertEquals("Carl", follows.adapter.getPages().getPage(0).getName());
        button(follows, 0, R.id.t7).performClick();
        // Unlike the fans list, the follows list drops the row on unfollow, so its page count
        // falls to zero.
        waitUntil("the unfollow", () -> follows.adapter.getPages().size() == 0);
        assertFalse(BackendSeed.follows(server, ann, carl));
    }
}
