package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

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
 * Saying hello from a row of the nearby grid.
 */
@RunWith(AppTestRunner.class)
public class NearbyHelloTest {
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
    public void helloIsSentOnceASecondIsRefused() throws Exception {
        final long bob = BackendSeed.addUser(server, "Bob", 1);
        long ann = BackendSeed.addUser(server, "Ann", 0, "5550101", "secret1");
        ServerTestSupport.logIn("5550101", "secret1");
        NearbyActivity a = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        final NearbyUserFragment list = (NearbyUserFragment) a.getSupportFragmentManager().getFragments().get(0);
        waitUntil("the nearby users", () -> list.adapter.getPages().size() > 0);
        View row = list.adapter.getView(0, null, list.listView);

        row.findViewById(R.id.a2p).performClick();
        // Sent: the relation with Bob is recorded (a conversation holding only the greeting is
        // taken off the list again).
        waitUntil("the hello", () -> ChatMessageHelper.getRelationMap("" + bob) != null);
        assertEquals(1, BackendSeed.doneToday(server, ann, "hello"));

        // The row still offers hello; the server answers a second one with a message.
        a.lastTime = 0;
        row.findViewById(R.id.a2p).performClick();
        waitUntil("the refusal", () -> "you have already said hello to this user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, BackendSeed.doneToday(server, ann, "hello"));
    }
}
