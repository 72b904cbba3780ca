/*
 * Tests the list of the user's own dates after their time has passed. Two dates with a reply from
 * Bob are seeded, then moved into the past. Republishing row 0 goes through the day picker, which
 * is cancelled once and then confirmed. The other row is then deleted with a long press, and its
 * deletion is checked on the server. pickerButton finds the picker's buttons by position in the
 * latest dialog.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A's dates (CreateDateListActivity, as the mine tab opens it) once their time has passed with no
 * confirmed reply: A republishes one for another day and deletes the other.
 */
@RunWith(AppTestRunner.class)
public class CreateDateListActivityTest {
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
    public void republishAnExpiredDateAndDeleteAnother() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        long bob = BackendSeed.addUser(server, "Bob", 1);
        BackendSeed.addDateWithReply(server, ann, bob);
        BackendSeed.addDateWithReply(server, ann, bob);
        BackendSeed.passDates(server, ann);

        ServerTestSupport.logIn("13900000001", "secret1");
        final CreateDateListActivity dates = Robolectric.buildActivity(CreateDateListActivity.class).setup().get();
        // Row 0 reads status 3 before republishing; afterwards the same row reads 0.
        waitUntil("A's past dates", () -> dates.adapter.getCount() == 2 && dates.adapter.getItemAt(0).getStatus() == 3);

        // Republish: the day picker, cancelled first, then confirmed (its first day).
        dates.adapter.getView(0, null, null).findViewById(R.id.ei).performClick();
        // Idling lets the day picker show before its buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        pickerButton(0).performClick();
        assertFalse(dates.pickerDialog.isShowing());
        dates.adapter.getView(0, null, null).findViewById(R.id.ei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickerButton(1).performClick();
        // Republishing is asynchronous; the toast R.string.fi marks its answer.
        waitUntil("the republish", () -> dates.getString(R.string.fi).equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("the open date", () -> dates.adapter.getCount() == 2 && dates.adapter.getItemAt(0).getStatus() == 0);

        // Delete the other (long press, then yes).
        android.view.View row = dates.adapter.getView(1, null, null);
        // The row is given a parent before the long press; the taps on row 0 needed none.
        new FrameLayout(dates).addView(row);
        row.findViewById(R.id.ek).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // R.id.hr is the confirmation dialog's yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.hr).performClick();
        waitUntil("the delete", () -> dates.adapter.getCount() == 1);
        // The server now holds one date for her as well, not just the list.
        assertEquals(1, BackendSeed.dateCount(server, ann));
    }

    /** The day picker's buttons: 0 cancel, 1 confirm. */
    private static android.view.View pickerButton(int which) {
        // This depends on the picker's layout: the first child of the content holds the buttons at
        // positions 0 and 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(which);
    }
}
