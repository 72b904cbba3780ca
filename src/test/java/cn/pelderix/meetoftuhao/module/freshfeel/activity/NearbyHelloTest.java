/*
 * Drives the hello button on Bob's row of the nearby grid while logged in as Ann. It checks the
 * server's hello rules through the latest toast and the backend's daily hello count, and checks
 * the distance text on the row. openNearby builds the activity once and keeps Bob's rendered row
 * in a field. sayHello opens the grid on first use and then reuses that same row, so repeated
 * hellos in one test tap the same view.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.ui.main.fragment.NearbyUserFragment;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;

import com.chat.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Rows of the nearby grid: saying hello and the rules the server applies to hellos; distances.
 */
@RunWith(AppTestRunner.class)
public class NearbyHelloTest {
    private BackendServer server;
    /**
     * Backend ids returned by addUser; they are used to seed blocks and locations and to read
     * Ann's daily counts.
     */
    private long bob;
    private long ann;
    private NearbyActivity nearby;
    /**
     * Position 0 of the grid's adapter, built once per opening. A test that changes server state
     * afterwards still taps this old view.
     */
    private View row;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        bob = BackendSeed.addUser(server, "Bob", 1);
        ann = BackendSeed.addUser(server, "Ann", 0, "5550101", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as Ann and opens the nearby grid; row is Bob's. */
    private void openNearby() throws Exception {
        ServerTestSupport.logIn("5550101", "secret1");
        nearby = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        final NearbyUserFragment list = (NearbyUserFragment) nearby.getSupportFragmentManager().getFragments().get(0);
        // The grid loads its users from the server asynchronously, so position 0 only exists once
        // a page has arrived.
        waitUntil("the nearby users", () -> list.adapter.getPages().size() > 0);
        row = list.adapter.getView(0, null, list.listView);
    }

    /** Taps hello on Bob's row. */
    private void sayHello() throws Exception {
        if (nearby == null) openNearby();
        // The row drops a second tap within a second and a half.
        nearby.lastTime = 0;
        row.findViewById(R.id.a2p).performClick();
    }

    private void assertRefused(final String msg) throws Exception {
        // Polls until the latest toast equals msg exactly; any other text keeps it waiting.
        waitUntil("the refusal", () -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void helloIsSentOnceASecondIsRefused() throws Exception {
        sayHello();
        // Sent: the relation with Bob is recorded (a conversation holding only the greeting is
        // taken off the list again).
        waitUntil("the hello", () -> BackendSeed.doneToday(server, ann, "hello") == 1
                && ChatMessageHelper.getRelationMap("" + bob) != null);

        // The row still offers hello; the server answers a second one with a message.
        sayHello();
        assertRefused("you have already said hello to this user");
        // The count stays at 1, so the refused second hello was not recorded.
        assertEquals(1, BackendSeed.doneToday(server, ann, "hello"));
    }

    @Test
    public void helloPastTodaysFreeGreetingsOrToAUserWhoBlockedYouIsRefused() throws Exception {
        BackendSeed.block(server, bob, ann);
        sayHello();
        assertRefused("this user does not accept your hello");

        BackendSeed.unblock(server, bob, ann);
        // A freetochat limit of 0 leaves no free greetings today. With the block lifted, the
        // refusal now comes from the limit.
        BackendSeed.setDayLimit(server, "freetochat", 0, -1);
        sayHello();
        assertRefused("today's free greetings are used up");
        // Neither refused attempt was counted.
        assertEquals(0, BackendSeed.doneToday(server, ann, "hello"));
    }

    @Test
    public void distanceComesInMetresAndShowsInKilometres() throws Exception {
        // The device is at the first point; Bob about 1.2 km east.
        SharedPrefs.putString("jm_latitude", "39.9");
        SharedPrefs.putString("jm_longitude", "116.4");
        // Bob is 0.014 degrees of longitude east at latitude 39.9. That is 0.014 × 111.3 km × cos
        // 39.9° ≈ 1.19 km, which the row shows as "1.2km".
        BackendSeed.setLocation(server, bob, "39.9", "116.414");
        openNearby();
        assertEquals("1.2km", ((TextView) row.findViewById(R.id.a2j)).getText().toString());
    }
}
