package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.ui.main.fragment.NearbyUserFragment;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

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
        BackendSeed.addUser(server, "Ann", 0, "5550101", "secret1");
        ServerTestSupport.logIn("5550101", "secret1");
        NearbyActivity a = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        final NearbyUserFragment list = (NearbyUserFragment) a.getSupportFragmentManager().getFragments().get(0);
        waitUntil("the nearby users", () -> list.adapter.getPages().size() > 0);
        View row = list.adapter.getView(0, null, list.listView);

        row.findViewById(R.id.a2p).performClick();
        waitUntil("the hello", () -> MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).size() == 1);
        TextMessage hello = (TextMessage) MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).get(0).getContent();
        assertEquals("Hi Bob, I am Ann", hello.getContent());
        assertTrue(hello.getExtra().contains("\"extratype\":\"sayhello\""));

        // The row still offers hello; the server answers a second one with a message.
        a.lastTime = 0;
        row.findViewById(R.id.a2p).performClick();
        waitUntil("the refusal", () -> "you have already said hello to this user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + bob).size());
    }
}
