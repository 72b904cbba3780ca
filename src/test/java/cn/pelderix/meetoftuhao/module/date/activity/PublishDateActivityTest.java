/*
 * Walks from a date's detail to its publisher's profile and on to the list of dates that user
 * published. It checks row contents that come from seeded profile data, and a reply sent straight
 * from a row. A second profile, opened directly through the user id the profile screen reads from
 * shared preferences, shows that a user with no dates gets no list.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.publish;
import static cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiyTest.openFromList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.date.list.AppointmentListFragment;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A user's published dates (PublishDateActivity), opened from their profile: B goes from A's date
 * to A's profile and on to A's dates and replies to one; a profile without dates opens no list.
 */
@RunWith(AppTestRunner.class)
public class PublishDateActivityTest {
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
    public void profileOpensTheUsersPublishedDates() throws Exception {
        // Allows two publishes, so both of A's dates below are accepted.
        BackendSeed.setDayLimit(server, "publish", 2, 3);
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        // The 3 seeded here is what selects ageRanges[3] as the age tag on A's rows.
        BackendSeed.setTemperamentAndState(server, ann, 3, 0);
        // B's score of 80 for A is what shows as four stars on A's rows.
        BackendSeed.addScore(server, bob, ann, 80);
        long cat = BackendSeed.addUser(server, "Cat", 0, "13900000003", "secret3");
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");
        publish("13900000001", "secret1", "Shanghai", R.id.fd, "Dinner by the river");

        ServerTestSupport.logIn("13900000002", "secret2");
        DetailTestActivitiy detail = openFromList();
        // x6 on the detail opens the publisher's profile.
        detail.findViewById(R.id.x6).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(OthersHomeActivity.class.getName(), next.getComponent().getClassName());
        final OthersHomeActivity home = Robolectric.buildActivity(OthersHomeActivity.class, next).setup().get();
        waitUntil("A's profile", () -> "Ann".equals(((TextView) home.findViewById(R.id.amf)).getText().toString()));
        // alj is the profile's entry to that user's dates.
        home.findViewById(R.id.alj).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(PublishDateActivity.class.getName(), next.getComponent().getClassName());
        final PublishDateActivity dates = Robolectric.buildActivity(PublishDateActivity.class, next).setup().get();
        waitUntil("A's dates", () -> dates.adapter.getCount() == 2);
        // Newest first: the dinner was published second but sits in row 0.
        assertEquals("Dinner by the river", ((AppointmentMessage) dates.adapter.getItem(0)).getTheme());
        // Each row shows A's age tag and her credit, the four stars of B's score.
        for (int row = 0; row < 2; row++) {
            // Each row is built afresh from the adapter with no parent, which is enough to read
            // its views.
            View date = dates.adapter.getView(row, null, null);
            assertEquals(MyApplication.ageRanges[3], ((TextView) date.findViewById(R.id.h3)).getText().toString());
            assertEquals(4, ((RatingBar) date.findViewById(R.id.gz)).getRating(), 0);
        }
        // B replies to the free dinner from its row: sent, and the row shows it replied.
        dates.adapter.getView(0, null, null).findViewById(R.id.gj).performClick();
        waitUntil("B's reply", () -> dates.getString(R.string.yl).equals(ShadowToast.getTextOfLatestToast()));
        // A row built afresh shows the replied text, so the adapter's item was updated, not just
        // the clicked view.
        assertEquals(dates.getString(R.string.t5), ((TextView) dates.adapter.getView(0, null, null).findViewById(R.id.gl)).getText().toString());

        // Cat has published nothing: her date entry opens nothing.
        SharedPrefs.putLong("othersHome_userId", cat);
        // Built without an intent, the profile takes the user id from the othersHome_userId
        // preference written just before.
        final OthersHomeActivity empty = Robolectric.buildActivity(OthersHomeActivity.class).setup().get();
        waitUntil("Cat's profile", () -> "Cat".equals(((TextView) empty.findViewById(R.id.amf)).getText().toString()));
        // Cleared so that a null below means the click started nothing, rather than an earlier
        // intent having been read.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        empty.findViewById(R.id.alj).performClick();
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
