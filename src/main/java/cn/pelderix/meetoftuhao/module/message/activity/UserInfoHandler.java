/*
 * Chat-screen handler for the anchor lookup. Only the success message 1000001 acts: it takes the
 * id from the returned string list and opens that user's space through LiveHostManager.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.live.LiveHostManager;

import java.util.List;

/**
 * Receives the anchor's info loaded by GetUserInfoModel (1000001: live_id, nickname, id, ry_id,
 * mini_avatar) and opens the anchor's space; a failed load (1000002) leaves the chat as it is.
 */
class UserInfoHandler extends Handler {
    final ChatFragmentActivity activity;

    UserInfoHandler(ChatFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A failure, or a screen already closing, returns without a change.
        if (msg.what != 1000001 || activity.isFinishing()) {
            return;
        }
        // Unchecked cast. The list must keep the order above, with id at index 2, or get() throws.
        List<String> info = (List<String>) msg.obj;
        Bundle bundle = new Bundle();
        bundle.putString("userId", info.get(2));
        bundle.putBoolean("isFromLive", false);
        LiveHostManager.getInstance().openUserSpace(activity, bundle);
    }
}
