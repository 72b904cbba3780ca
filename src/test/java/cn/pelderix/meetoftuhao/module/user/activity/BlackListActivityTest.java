/*
 * Blocks and reports a user from their profile, which reads the other user's id from the prefs.
 * Then reads and edits the blacklist reached through the mine tab and settings. Blocks made in the
 * app and blocks seeded straight on the server both show in the list. An unblock is stored on the
 * server, so a reopened list keeps it.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.setting.SettingMainActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The blacklist, opened from the settings screen, after blocking a user from their profile.
 */
@RunWith(AppTestRunner.class)
public class BlackListActivityTest {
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
    public void userBlockedFromAProfileIsListedAndUnblockingTakesThemOff() throws Exception {
        long other = BackendSeed.addUser(server, "Frank", 0);
        long gina = BackendSeed.addUser(server, "Gina", 0, "13800000007", "secret1");
        // The temperaments 2 and 6 seeded for the two users are the indexes their blacklist rows
        // use into MyApplication.ageRanges.
        BackendSeed.setTemperamentAndState(server, other, 2, 1);
        ServerTestSupport.logIn("13800000007", "secret1");

        // The profile as the user lists open it: the id goes through the prefs.
        SharedPrefs.putLong("othersHome_userId", other);
        final OthersHomeActivity profile = Robolectric.buildActivity(OthersHomeActivity.class).setup().get();
        // The block state is null until the profile loads, then 0 while not blocked and 1 once
        // blocked.
        waitUntil("the profile", () -> profile.personalHome.getBlackState() != null);
        assertEquals(0, profile.personalHome.getBlackState().intValue());
        ServerTestSupport.waitForClickFilter();
        profile.findViewById(R.id.ana).performClick();
        // The R.id.ana menu is a popup window, reached through the application shadow; R.id.anm in
        // it blocks the user.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.anm).performClick();
        waitUntil("the block", () -> profile.personalHome.getBlackState() == 1);
        // The profile shows the stored block when opened again.
        final OthersHomeActivity again = Robolectric.buildActivity(OthersHomeActivity.class).setup().get();
        waitUntil("the profile", () -> again.personalHome.getBlackState() != null);
        assertEquals(1, again.personalHome.getBlackState().intValue());

        // Blocked earlier, from elsewhere.
        long hank = BackendSeed.addUser(server, "Hank", 1);
        BackendSeed.setTemperamentAndState(server, hank, 6, 2);
        // This block is made straight on the server, so the list must show blocks the app did not
        // make itself.
        BackendSeed.block(server, gina, hank);

        final ListView rows = openBlackList().findViewById(R.id.aik);
        // Two rows: the user blocked from the profile at position 0, and the one blocked on the
        // server at position 1.
        waitUntil("the blacklist", () -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(0, null, rows);
        View hanks = rows.getAdapter().getView(1, null, rows);
        // Each row's age tag: its user's temperament.
        assertEquals(MyApplication.ageRanges[2] + " " + MyApplication.ageRanges[6],
                ((TextView) row.findViewById(R.id.bo)).getText() + " " + ((TextView) hanks.findViewById(R.id.bo)).getText());
        assertEquals("Frank", ((TextView) row.findViewById(R.id.bl)).getText().toString());
        row.performLongClick();
        // Idling the main looper lets the long click's dialog show before its first item is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("the unblock", () -> rows.getAdapter().getCount() == 1);

        final BlackListActivity reopened = openBlackList();
        // The test waits for the progress dialog to close, not for a count, so the list is read
        // after its load. Its single row shows the unblock was stored on the server.
        waitUntil("the list", () -> !reopened.progressDialog.isShowing());
        assertEquals(1, ((ListView) reopened.findViewById(R.id.aik)).getAdapter().getCount());
    }

    @Test
    public void reportFromAProfileIsReceived() throws Exception {
        long other = BackendSeed.addUser(server, "Ivan", 1);
        BackendSeed.addUser(server, "Judy", 0, "13800000010", "secret1");
        ServerTestSupport.logIn("13800000010", "secret1");
        SharedPrefs.putLong("othersHome_userId", other);
        final OthersHomeActivity profile = Robolectric.buildActivity(OthersHomeActivity.class).setup().get();
        waitUntil("the profile", () -> profile.personalHome.getBlackState() != null);
        ServerTestSupport.waitForClickFilter();
        profile.findViewById(R.id.ana).performClick();
        // R.id.anp in the same popup sends the report, and the R.string.nw toast confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.anp).performClick();
        waitUntil("the report", () -> profile.getString(R.string.nw).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The mine tab's settings row, then the settings screen's blacklist row. */
    private static BlackListActivity openBlackList() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        ServerTestSupport.waitForClickFilter();
        // The row is clicked directly, after the click filter has been waited out.
        mine.findViewById(R.id.al1).performClick();
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class,
                ServerTestSupport.started(SettingMainActivity.class)).setup().get();
        settings.findViewById(R.id.aco).performClick();
        Intent next = ServerTestSupport.started(BlackListActivity.class);
        // A null intent means the blacklist row started nothing.
        assertNotNull(next);
        return Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
    }
}
