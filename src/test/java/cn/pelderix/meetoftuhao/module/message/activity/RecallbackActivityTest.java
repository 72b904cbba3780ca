/*
 * Checks the popup that an AtRecallMessage command opens, against a backend started fresh for each
 * test with two seeded users, the first of them logged in. push stores the command in the sender's
 * private conversation with a chosen user_id and returns the intent the push handler started. The
 * first test waits for the sender's name, then checks her message, her age, the stored message and
 * that replying finishes the popup and starts her chat. The second test names a user_id that was
 * never seeded, and the popup must finish on its own.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandMessage;

import java.time.Year;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The new-message popup, opened by a pushed command (CallPushHandler), showing the sender.
 */
@RunWith(AppTestRunner.class)
public class RecallbackActivityTest {
    private BackendServer server;
    private long herId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        BackendSeed.addUser(server, "Tom", 0, "13800000001", "secret1");
        // herId is the id the seed returns for the sender; the tests use it as the conversation
        // target, as the command's sender, and in the first test as the user_id in the data.
        herId = BackendSeed.addUser(server, "Anna", 1, "13800000002", "secret2");
        ServerTestSupport.logIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The server pushes her message as a command; returns the screen it opens. */
    private Intent push(String userId) throws Exception {
        String data = new JSONObject().put("user_id", userId).put("content", "are you there?").toString();
        // Sender and target are both her id, so the command lands in her private conversation;
        // only user_id in the data changes between the tests.
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + herId, "" + herId, CommandMessage.obtain("AtRecallMessage", data));
        // started returns the intent that handling the command started for RecallbackActivity, and
        // each test builds the popup from it.
        return ServerTestSupport.started(RecallbackActivity.class);
    }

    @Test
    public void aPushedMessageShowsItsSenderAndReplyOpensTheChat() throws Exception {
        RecallbackActivity popup = Robolectric.buildActivity(RecallbackActivity.class, push("" + herId)).setup().get();
        // The name arrives after setup, so the test polls view a1j instead of asserting at once.
        ServerTestSupport.waitUntil("the sender", () -> "Anna".equals(((TextView) popup.findViewById(R.id.a1j)).getText().toString()));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.awn).getVisibility());
        assertEquals("are you there?", ((TextView) popup.findViewById(R.id.a19)).getText().toString());
        // Her age (born on 1 January 1995) in the badge of her sex.
        assertEquals("" + (Year.now().getValue() - 1995), ((TextView) popup.findViewById(R.id.a1h)).getText().toString());
        // The message is also in her conversation.
        assertEquals(1, MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).size());

        popup.findViewById(R.id.a1k).performClick();
        assertTrue(popup.isFinishing());
        // The conversation list opens with her chat over it.
        Intent chat = null;
        Intent next;
        // Drains every started activity, because replying starts more than one; the loop keeps
        // whichever intent's data has targetId equal to her id, whatever order they came in.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getData() != null && ("" + herId).equals(next.getData().getQueryParameter("targetId"))) {
                chat = next;
            }
        }
        assertNotNull(chat);
        assertEquals("/conversation/private", chat.getData().getPath());
    }

    @Test
    public void aPushForAnUnknownSenderClosesThePopup() throws Exception {
        RecallbackActivity popup = Robolectric.buildActivity(RecallbackActivity.class, push("99999")).setup().get();
        // No user 99999 is seeded, and the popup must finish by itself; waitUntil polls because
        // the finish comes after setup.
        ServerTestSupport.waitUntil("the popup to close", popup::isFinishing);
    }
}
