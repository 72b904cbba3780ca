/*
 * Opens an anchor's space screen against a live server with the plugin landed, for a VIP viewer
 * with 100 coins. setUp seeds the anchor Lena with two photos and one video under the server's
 * /files path. openSpace builds the screen with the bundle the hall passes and returns once Lena's
 * profile has arrived. The tests then read the counts, switch tabs, follow her, or reach the space
 * from her chat.
 */
package com.cysaro.plugin.body.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivityTest;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * An anchor's space (UserSpaceActivity): profile, photos, videos and follow, from the plugin's server.
 */
@RunWith(AppTestRunner.class)
public class UserSpaceActivityTest {
    private BackendServer server;
    private long me;
    private long anchor;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        me = BackendSeed.addUser(server, "Viewer", 1, "13800000201", "secret1");
        BackendSeed.setVipAndCoins(server, me, 1, 100);
        anchor = BackendSeed.addUser(server, "Lena", 2);
        BackendSeed.addPicture(server, anchor, server.getBaseUrl() + "/files/p1.jpg");
        BackendSeed.addPicture(server, anchor, server.getBaseUrl() + "/files/p2.jpg");
        BackendSeed.addVideo(server, anchor, server.getBaseUrl() + "/files/v1.mp4");
        ServerTestSupport.logIn("13800000201", "secret1");
        ServerTestSupport.landWithPlugin();
    }

    @After
    public void tearDown() {
        // Chats opened by the conversation test are closed before the server stops.
        ChatFragmentActivityTest.closeChats();
        server.stop();
    }

    @Test
    public void theSpaceShowsTheAnchorAndFollows() throws Exception {
        UserSpaceActivity space = openSpace(anchor);
        // The id row shows the anchor's numeric id as text.
        assertEquals("" + anchor, ((TextView) space.findViewById(R.id.user_space_id_content_tv)).getText().toString());
        // One child per seeded photo.
        assertEquals(2, ((LinearLayout) space.findViewById(R.id.user_space_album_ll)).getChildCount());
        assertEquals(1, ((GridView) space.findViewById(R.id.user_space_video_layout)).getAdapter().getCount());
        // No one follows her yet.
        assertEquals("0", ((TextView) space.findViewById(R.id.user_space_fans_count_tv)).getText().toString());

        // The video tab, then the profile tab again; a tap on the tab already shown changes nothing.
        space.findViewById(R.id.user_space_video_btn).performClick();
        assertTrue(space.findViewById(R.id.user_space_video_btn).isSelected());
        // A second tap on the selected video tab must leave it selected.
        space.findViewById(R.id.user_space_video_btn).performClick();
        assertTrue(space.findViewById(R.id.user_space_video_btn).isSelected());
        space.findViewById(R.id.user_space_profile_btn).performClick();
        assertFalse(space.findViewById(R.id.user_space_video_btn).isSelected());

        TextView follow = space.findViewById(R.id.user_space_attention_btn);
        follow.performClick();
        // Both the server's record and the fans count going from 0 to 1 are awaited, so the screen
        // has taken in the answer.
        ServerTestSupport.waitUntil("the follow", () -> BackendSeed.follows(server, me, anchor)
                && "1".equals(((TextView) space.findViewById(R.id.user_space_fans_count_tv)).getText().toString()));
        // The follow button must now be selected.
        assertTrue(follow.isSelected());
    }

    @Test
    public void theTabsShowHerVideosAndProfileAndBackCloses() throws Exception {
        UserSpaceActivity space = openSpace(anchor);
        View videos = space.findViewById(R.id.user_space_video_layout);
        View profile = space.findViewById(R.id.user_space_profile_layout);
        // The video grid is filled from the server, so it is awaited before switching tabs.
        ServerTestSupport.waitUntil("her videos", () -> ((GridView) videos).getAdapter().getCount() == 1);

        ServerTestSupport.tap(space, space.findViewById(R.id.user_space_video_btn));
        // isShown also checks the parents, so it tells which tab's layout is really visible.
        assertTrue(videos.isShown());
        assertFalse(profile.isShown());
        ServerTestSupport.tap(space, space.findViewById(R.id.user_space_profile_btn));
        assertTrue(profile.isShown());
        // The hobby row must show with the profile layout.
        assertTrue(space.findViewById(R.id.user_space_hobby_content_tv).isShown());
        assertFalse(videos.isShown());
        ServerTestSupport.tap(space, space.findViewById(R.id.user_space_back_btn));
        assertTrue(space.isFinishing());
    }

    /** The space as the hall opens it, once her profile (named Lena) has come. */
    public static UserSpaceActivity openSpace(long anchor) throws Exception {
        // The screen reads everything from a bundle under the extra "data"; type 2 and isFromLive
        // false are set as the hall sets them.
        Bundle data = new Bundle();
        data.putString("userId", "" + anchor);
        data.putInt("type", 2);
        data.putBoolean("isFromLive", false);
        data.putString("city", "");
        UserSpaceActivity space = Robolectric.buildActivity(UserSpaceActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        TextView name = space.findViewById(R.id.user_space_nickname_tv);
        // Waiting for the nickname means her profile has loaded; callers rely on the name Lena
        // seeded in setUp.
        ServerTestSupport.waitUntil("the profile", () -> "Lena".equals(name.getText().toString()));
        return space;
    }

    @Test
    public void theAnchorsConversationOpensTheSpace() throws Exception {
        // Her conversation's target id is the anchor id with the prefix "a".
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "a" + anchor, "a" + anchor, TextMessage.obtain("Hello"));
        ChatFragmentActivity chat = ChatFragmentActivityTest.openFromConversationList("a" + anchor);
        ServerTestSupport.started(UserSpaceActivity.class);
        // arq in the chat must open her space.
        chat.findViewById(R.id.arq).performClick();
        ServerTestSupport.waitUntil("the space", () -> {
            Intent open = ServerTestSupport.started(UserSpaceActivity.class);
            // The space's userId is the bare id, without the "a" of the conversation.
            return open != null && ("" + anchor).equals(open.getBundleExtra("data").getString("userId"));
        });
    }
}
