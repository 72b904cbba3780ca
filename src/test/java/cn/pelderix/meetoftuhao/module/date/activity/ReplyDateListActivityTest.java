/*
 * Seeds a date by A with B's reply already confirmed, then opens B's list of replied dates and
 * rejects the date from its row. It checks the new status both on the loaded item and on the
 * server.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.date.list.UserListFragment;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The dates B replied to (ReplyDateListActivity): A confirmed B's reply, and B rejects the date.
 */
@RunWith(AppTestRunner.class)
public class ReplyDateListActivityTest {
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
    public void replierRejectsAConfirmedDate() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0);
        long bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        // Index 0 holds the date's id and index 1 the reply's id; confirmation and the status
        // query use the reply id.
        long[] date = BackendSeed.addDateWithReply(server, ann, bob);
        // Leaves the reply at status 8, which the list below starts from.
        BackendSeed.confirmReply(server, date[1]);

        ServerTestSupport.logIn("13900000002", "secret2");
        final ReplyDateListActivity replied = Robolectric.buildActivity(ReplyDateListActivity.class).setup().get();
        final UserListFragment list = (UserListFragment) replied.getSupportFragmentManager().findFragmentById(R.id.a_w);
        waitUntil("B's replied dates", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The same object is polled below, because the rejection updates it in place.
        final AppointmentInfo mine = (AppointmentInfo) list.getAdapter().getItem(0);
        assertEquals(8, mine.getStatus());
        // a_s is the row's reject button.
        list.getAdapter().getView(0, null, null).findViewById(R.id.a_s).performClick();
        // Runs what the click posted to the main thread, which sends the rejection.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the rejection", () -> mine.getStatus() == 9);
        // Status 9 is stored on the server too, not only in the app.
        assertEquals(9, BackendSeed.replyStatus(server, date[1]));
    }
}
