/*
 * Drives the theme screens against a fresh BackendServer per test. A publishes from a theme's
 * detail screen, then both users mark the theme's place as wanted in SingleThemeActivity, and B
 * follows on to InterestListActivity and SameThemeDatesActivity. Each screen is built from an
 * intent made by open, which carries the theme id as a string extra. Login state is global, so the
 * order of the logIn calls decides whose action each screen performs, and waitUntil covers the
 * asynchronous answers.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.locate;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.Interest;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Themes and places: A publishes a date at a theme's place (DateThemeDetailActivity); B opens the
 * theme's places (SingleThemeActivity), wants to go there, sees who else does
 * (InterestListActivity) and the dates published there (SameThemeDatesActivity).
 */
@RunWith(AppTestRunner.class)
public class DateThemeDetailActivityTest {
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
    public void dateAtAPlaceInterestAndTheThemesDates() throws Exception {
        long theme = BackendSeed.addTheme(server, "Riverside walk", "Shanghai", 1, "The Bund");
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        // B's score of A, read back at the end as A's credit stars on the dates list.
        BackendSeed.addScore(server, bob, ann, -60);

        // A publishes at the theme's place: the create screen comes with its address and type.
        ServerTestSupport.logIn("13900000001", "secret1");
        locate("Shanghai");
        // The location is stored before the screen is built, so the screen sees Shanghai from its
        // first request.
        final DateThemeDetailActivity detail = Robolectric.buildActivity(DateThemeDetailActivity.class, open(DateThemeDetailActivity.class, theme)).setup().get();
        waitUntil("the theme", () -> detail.themeDetail != null);
        assertEquals("Riverside walk", detail.themeDetail.getTitle());
        detail.publishLayout.performClick();
        // Built from the intent the publish tap queued, so the create screen arrives with the
        // theme's place already filled in.
        final CreateDateActivity create = Robolectric.buildActivity(CreateDateActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("The Bund", ((EditText) create.findViewById(R.id.ep)).getText().toString());
        // No description yet: refused.
        create.findViewById(R.id.ew).performClick();
        // A submit with no description only shows this toast; the screen stays open for the retry
        // below.
        assertEquals(create.getString(R.string.ek), ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.en)).setText("Walk with me");
        create.findViewById(R.id.ew).performClick();
        waitUntil("the publish", create::isFinishing);

        // A and B want to go to the place; B sees who else does (women, as B is a man).
        wantToGo(theme);
        ServerTestSupport.logIn("13900000002", "secret2");
        final SingleThemeActivity places = wantToGo(theme);
        // Both interests must reach the server before B opens the list of who else wants to go.
        waitUntil("the interest", () -> BackendSeed.interestCount(server, theme) == 2);
        // A throwaway FrameLayout serves as the parent so the first row can be inflated and its
        // control tapped.
        places.themeAdapter.getView(0, null, new FrameLayout(places)).findViewById(R.id.azd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(places).getNextStartedActivity();
        assertEquals(InterestListActivity.class.getName(), next.getComponent().getClassName());
        final InterestListActivity interested = Robolectric.buildActivity(InterestListActivity.class, next).setup().get();
        // Counts Interest items only, since the adapter may hold other kinds of rows.
        waitUntil("who wants to go", () -> interested.listView.getAdapter() != null && interests(interested.listView.getAdapter()) == 1);
        assertEquals("Ann", interestAt(interested.listView.getAdapter(), 0).getUser().getName());

        // The dates published at the place.
        final SameThemeDatesActivity dates = Robolectric.buildActivity(SameThemeDatesActivity.class, open(SameThemeDatesActivity.class, theme)).setup().get();
        waitUntil("the theme's dates", () -> dates.themeFragment.getAdapter() != null && dates.themeFragment.getAdapter().getCount() == 1);
        assertEquals("Walk with me", ((AppointmentMessage) dates.themeFragment.getAdapter().getItem(0)).getTheme());
        // A's credit, the three stars of B's low score, on the negative bar.
        assertEquals(3, ((RatingBar) dates.themeFragment.getAdapter().getView(0, null, null).findViewById(R.id.gu)).getRating(), 0);
    }

    /**
     * Returns the n-th Interest item, skipping other rows; n counts down on each Interest, so n =
     * 0 returns the first one. Returns null if there are fewer than n + 1.
     */
    private static Interest interestAt(ListAdapter adapter, int n) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Interest && n-- == 0) return (Interest) adapter.getItem(i);
        }
        return null;
    }

    /** Opens the theme's places and taps "want to go" on the first. */
    private static SingleThemeActivity wantToGo(long theme) throws Exception {
        final SingleThemeActivity places = Robolectric.buildActivity(SingleThemeActivity.class, open(SingleThemeActivity.class, theme)).setup().get();
        // The list first shows the cached rows, as the last user left them: wait for this user's.
        waitUntil("the places", () -> places.themeAdapter.getCount() == 1 && !((HotPlace) places.themeAdapter.getItem(0)).isOnline());
        // Taps the want-to-go control on the only place row, then idles the main looper so its
        // click handling runs.
        places.themeAdapter.getView(0, null, new FrameLayout(places)).findViewById(R.id.azc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return places;
    }

    private static int interests(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Interest) n++;
        }
        return n;
    }

    /** The intent the theme lists open a theme screen with. */
    private static Intent open(Class<?> screen, long theme) {
        // The id travels as a string extra, the same way the list screens send it.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("theme_id", "" + theme);
    }
}
