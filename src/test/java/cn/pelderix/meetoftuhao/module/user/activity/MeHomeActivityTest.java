/*
 * Tests the own profile hub against a local backend. A seeded user logs in, then the hub is
 * reached as a user reaches it, by a tap on the mine tab, and is built from the intent that tab
 * starts. openHub returns only after the server's profile answer has filled in the fans field, so
 * every assertion reads loaded data. pickTag drives the profile editor's tag dialog and save, and
 * pickTagAndReload then builds a fresh hub to read the saved tag. All taps pass through a shared
 * click filter, which the helpers reset or wait out before each tap.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.date.activity.CreateDateActivity;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The own profile hub, opened from the mine tab.
 */
@RunWith(AppTestRunner.class)
public class MeHomeActivityTest {
    /**
     * Started anew for every test and stopped after it, so seeded users and logins never carry
     * over.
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

    /**
     * Returns the class name of the screen that a click on the view with this id starts; each call
     * resets the filter first, so several calls in a row are all counted.
     */
    private static String opened(MeHomeActivity a, int id) {
        // The screen drops a tap that comes within a second of the last one: the user waits.
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", -1L);
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubShowsTheUserAndLeadsToAlbumEditorPlacesAndDates() throws Exception {
        BackendSeed.addUser(server, "Ann", 0, "5550701", "secret1");
        ServerTestSupport.logIn("5550701", "secret1");
        // Ann picks the third age tag in the profile editor and saves.
        pickTag(R.id.a6u);
        // The hub is opened after the tag was saved, so its load already carries the new tag.
        MeHomeActivity a = openHub();
        assertEquals("Ann", ((TextView) a.findViewById(R.id.ajo)).getText().toString());
        // Option a6u in the editor shows as the ageRanges entry at index 3.
        assertEquals(MyApplication.ageRanges[3], ((TextView) a.findViewById(R.id.aka)).getText().toString());

        assertEquals(VideoAndPhotoActivity.class.getName(), opened(a, R.id.a50));
        assertEquals(PersonalDetailsEditorActivity.class.getName(), opened(a, R.id.aj0));
        assertEquals(WantGoActivity.class.getName(), opened(a, R.id.akj));
        // No date published yet: the dates row opens the form for a new one.
        assertEquals(CreateDateActivity.class.getName(), opened(a, R.id.aiu));
    }

    /** Opens the own profile from the mine tab by tap, once its answer came. */
    private static MeHomeActivity openHub() throws Exception {
        // Only what the mine tab starts from here on.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // setup() runs the full create-to-resume lifecycle, so the tab's views exist before the
        // tap.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The tab drops a tap that comes within a second of the last one: the user waits.
        ServerTestSupport.waitForClickFilter();
        ServerTestSupport.tap(mine, mine.findViewById(R.id.aky));
        // Building the hub from the tab's own intent carries over whatever extras the tab puts in
        // it.
        Intent hub = shadowOf(mine).getNextStartedActivity();
        assertEquals(MeHomeActivity.class.getName(), hub.getComponent().getClassName());
        final MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class, hub).setup().get();
        // The count of published dates comes only with the server's answer.
        waitUntil("the profile", () -> a.personalHome.getFans() != null);
        return a;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theGiftCountShowsTheGiftsReceivedOrTheNoGiftsArea() throws Exception {
        // Bob will send the gifts and Ann receive them; Bob himself receives none.
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550703", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1, "5550704", "secret1");
        ServerTestSupport.logIn("5550704", "secret1");
        // With no gift received, the no-gifts area aj6 is shown.
        assertEquals(View.VISIBLE, openHub().findViewById(R.id.aj6).getVisibility());

        BackendSeed.addGiftReceived(server, ann, bob, "Rose");
        BackendSeed.addGiftReceived(server, ann, bob, "Ring");
        // Logging in as Ann replaces Bob's session; openHub clears the earlier started activities,
        // so the tab's intent is the one it reads.
        ServerTestSupport.logIn("5550703", "secret1");
        MeHomeActivity a = openHub();
        // Two seeded gifts hide the no-gifts area and show their count, "2", in aj_.
        assertEquals(View.GONE, a.findViewById(R.id.aj6).getVisibility());
        assertEquals("2", ((TextView) a.findViewById(R.id.aj_)).getText().toString());
    }

    /** Picks the option at this id on the profile editor's a6f row and saves. */
    private static void pickTag(int option) throws Exception {
        final PersonalDetailsEditorActivity editor = Robolectric.buildActivity(PersonalDetailsEditorActivity.class).setup().get();
        editor.findViewById(R.id.a6f).performClick();
        // The latest dialog is the one that the click on a6f has just opened, and the option is
        // picked inside it.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        editor.findViewById(R.id.a56).performClick();
        // The editor finishes only once the server has answered the save, so the wait also ensures
        // the tag is stored.
        waitUntil("the saved profile", () -> editor.isFinishing());
    }

    /** Picks the option at this id on the editor's a6f row, saves, and returns the tag the own profile then shows. */
    private static String pickTagAndReload(int option) throws Exception {
        pickTag(option);
        // Built without an intent, unlike in openHub; the own profile loads the same way.
        final MeHomeActivity a = Robolectric.buildActivity(MeHomeActivity.class).setup().get();
        waitUntil("the profile", () -> a.personalHome.getFans() != null);
        return ((TextView) a.findViewById(R.id.aka)).getText().toString();
    }

    @Test
    public void aMansTagPickedInTheEditorIsSavedAndShown() throws Exception {
        BackendSeed.addUser(server, "Tom", 1, "5550702", "secret1");
        ServerTestSupport.logIn("5550702", "secret1");
        // A man's picker offers the tags from the eighth on.
        assertEquals(MyApplication.ageRanges[7], pickTagAndReload(R.id.a5q));
        // A later option maps to a later entry: a5s gives the entry at index 9, where a5q gave the
        // one at index 7.
        assertEquals(MyApplication.ageRanges[9], pickTagAndReload(R.id.a5s));
    }
}
