package cn.pelderix.meetoftuhao.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * One-to-one chat, opened from a row of the conversation list.
 */
@RunWith(AppTestRunner.class)
public class ChatFragmentActivityTest {
    private BackendServer server;
    private long herId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        BackendSeed.addUser(server, "Tom", 0, "13800000001", "secret1");
        herId = BackendSeed.addUser(server, "Anna", 1, "13800000002", "secret2");
        ServerTestSupport.logIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** She writes first; he opens the chat from the conversation list. */
    private ChatFragmentActivity openChat() throws Exception {
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + herId, "" + herId, TextMessage.obtain("hi"));
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ServerTestSupport.waitUntil("the conversation row", () -> find(news.getWindow().getDecorView(), ListView.class) != null
                && find(news.getWindow().getDecorView(), ListView.class).getCount() > 0);
        ListView rows = find(news.getWindow().getDecorView(), ListView.class);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent opened = shadowOf(news).getNextStartedActivity();
        ChatFragmentActivity chat = Robolectric.buildActivity(ChatFragmentActivity.class, opened).setup().get();
        ServerTestSupport.waitUntil("the chat", () -> find(chat.findViewById(com.chat.videochat.R.id.e_), ListView.class) != null);
        return chat;
    }

    @Test
    public void aTextIsSentAndListed() throws Exception {
        ChatFragmentActivity chat = openChat();
        View container = chat.findViewById(com.chat.videochat.R.id.e_);
        ListView list = find(container, ListView.class);
        assertEquals(1, list.getCount());
        find(container, EditText.class).setText("hello Anna");
        find(container, Button.class).performClick();
        ServerTestSupport.waitUntil("the sent text", () -> list.getCount() == 2);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
