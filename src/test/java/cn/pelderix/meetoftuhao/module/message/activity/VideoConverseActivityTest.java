/*
 * Checks the incoming video call screen that an AtQAVideo command from a seeded robot user opens,
 * with the receiver logged in and the voice_switch config set to 1. ring pushes the command, takes
 * the intent the handler started, builds the screen and checks it shows the caller's nickname.
 * Each test then presses one button: answering without VIP starts VipActivity and keeps the call
 * screen open, while declining reports the refusal to the server and leaves a text message in the
 * robot's conversation.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * A robot's video call, pushed as a command (CallPushHandler) while voice calls are off.
 */
@RunWith(AppTestRunner.class)
public class VideoConverseActivityTest {
    private BackendServer server;
    private long meId;
    private long robotId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        meId = BackendSeed.addUser(server, "Tom", 0, "13800000001", "secret1");
        // The robot is seeded with only a name and sex; its id is the command's sender,
        // conversation target and user_id.
        robotId = BackendSeed.addUser(server, "Lily", 1);
        // With voice calls on, the push would become a voice call instead.
        BackendSeed.setConfigSwitch(server, "voice_switch", 1);
        ServerTestSupport.logIn("13800000001", "secret1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VideoConverseActivity ring() throws Exception {
        // The data carries the caller's id, nickname, an empty headimg, call_type 1 and call_time
        // 45; of these the test only reads back the nickname.
        String data = new JSONObject().put("user_id", "" + robotId).put("nickname", "Lily").put("headimg", "")
                .put("call_type", 1).put("call_time", 45).toString();
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + robotId, "" + robotId, CommandMessage.obtain("AtQAVideo", data));
        Intent call = ServerTestSupport.started(VideoConverseActivity.class);
        // Fails here if the command started some other screen than VideoConverseActivity.
        assertNotNull(call);
        VideoConverseActivity screen = Robolectric.buildActivity(VideoConverseActivity.class, call).setup().get();
        assertEquals("Lily", ((TextView) screen.findViewById(R.id.awu)).getText().toString());
        return screen;
    }

    @Test
    public void answeringWithoutVipOpensTheVipPage() throws Exception {
        VideoConverseActivity screen = ring();
        screen.findViewById(R.id.asu).performClick();
        assertNotNull(ServerTestSupport.started(VipActivity.class));
        // Answering only opens the VIP page; the call screen is not finished.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void decliningTellsTheServerAndLeavesAMessage() throws Exception {
        VideoConverseActivity screen = ring();
        screen.findViewById(R.id.asv).performClick();
        // The refusal reaches the server after the click, so the test polls until the list for
        // this user is non-empty, then checks it holds exactly the robot's id.
        ServerTestSupport.waitUntil("the refusal", () -> !BackendSeed.refusedVideoCalls(server, meId).isEmpty());
        assertEquals(Collections.singletonList(robotId), BackendSeed.refusedVideoCalls(server, meId));
        List<Message> messages = MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + robotId);
        // The last message in the robot's conversation must be a TextMessage whose extra is JSON
        // with extracall set to /video.
        assertEquals("/video", new JSONObject(((TextMessage) messages.get(messages.size() - 1).getContent()).getExtra()).getString("extracall"));
    }
}
