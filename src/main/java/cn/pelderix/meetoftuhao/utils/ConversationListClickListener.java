/*
 * Handles portrait taps in the conversation list, using the same routing as the chat screen.
 * Prefixed IDs open the live host user space, and numeric IDs above 10000 open the user's own home
 * or another user's home. Taps pass through ClickFilter first. Every other list gesture returns
 * false.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

final class ConversationListClickListener implements RongIM.ConversationListBehaviorListener {
    @Override
    public boolean onConversationPortraitClick(Context context,
                                               Conversation.ConversationType conversationType, String targetId) {
        // A tap rejected by ClickFilter returns true, so it counts as handled and nothing opens.
        if(!ClickFilter.canClick()) {
            return true;
        }
        if(LiveHostManager.getInstance().isValidPrefix(targetId)) {
            Bundle bd = new Bundle();
            bd.putString("userId", targetId.substring(1));
            bd.putInt("type", 2);
            bd.putBoolean("isFromLive",false);
            LiveHostManager.getInstance().openUserSpace((BaseActivity)context, bd);
        }else {
            long userId;
            try {
                // A non-numeric ID returns false, and so does any ID of 10000 or lower.
                userId = Long.parseLong(targetId);
            } catch (Exception e) {
                return false;
            }
            if (userId <= 10000) {
                return false;
            }
            Intent intent = new Intent();
            long user_id = Long.parseLong(targetId);
            if (user_id == MyApplication.currentUser.getId()) {
                intent.setClass(context, MeHomeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                context.startActivity(intent);
            } else {
                // The other user's ID is handed over through SharedPrefs, as in the chat screen
                // listener.
                SharedPrefs.putLong("othersHome_userId",Long.parseLong(targetId));
                intent.setClass(context, OthersHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                context.startActivity(intent);
            }

        }

        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType
            conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }
}
