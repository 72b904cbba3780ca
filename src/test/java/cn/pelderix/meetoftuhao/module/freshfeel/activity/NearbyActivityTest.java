/*
 * Checks the bottom tab bar of NearbyActivity with no user logged in. The zi tab is hidden and
 * tapping zm starts nothing. Tapping zj, zk and zl starts NewsActivity, HomeActivity and
 * MineActivity in turn. A fresh backend is started before the test and stopped after it, so
 * nothing carries over between tests.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.message.activity.NewsActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The bottom tab bar of the landing screen.
 */
@RunWith(AppTestRunner.class)
public class NearbyActivityTest {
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
    public void bottomTabsOpenTheirScreens() {
        NearbyActivity a = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // Without a VIP level there is no live tab.
        assertEquals(View.GONE, a.findViewById(R.id.zi).getVisibility());
        // The city tab is this screen: tapping it again opens nothing.
        a.findViewById(R.id.zm).performClick();
        // getNextStartedActivity takes the queued intent off the queue. So each later assertion
        // sees only the activity that the tap just before it started.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.zj).performClick();
        // Only the class name of the started component is compared. Extras on the intent are not
        // checked.
        assertEquals(NewsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.zk).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.zl).performClick();
        assertEquals(MineActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
