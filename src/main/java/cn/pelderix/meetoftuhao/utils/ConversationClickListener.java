/*
 * Handles taps inside a chat screen. A portrait tap opens a profile. IDs accepted by
 * LiveHostManager.isValidPrefix go to the live host's user space, and plain numeric IDs above
 * 10000 open either the user's own home or another user's home. A message tap takes the extra
 * string from a text or rich-content message and hands it to
 * ChatMessageHelper.dispatchPushPayload. Each boolean result tells the IM kit whether the gesture
 * was handled here.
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
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

final class ConversationClickListener implements RongIM.ConversationBehaviorListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                                       UserInfo userInfo) {
        if(LiveHostManager.getInstance().isValidPrefix(userInfo.getUserId())) {
            Bundle bd = new Bundle();
            // Drops the first character, which is the prefix that isValidPrefix accepted. The
            // context must be a BaseActivity, or the cast below throws.
            bd.putString("userId", userInfo.getUserId().substring(1));
            bd.putInt("type", 2);
            bd.putBoolean("isFromLive",false);
            LiveHostManager.getInstance().openUserSpace((BaseActivity) context, bd);
        } else {
            long userId;
            try {
                // An ID that is not numeric returns false, so the portrait tap opens nothing here.
                userId = Long.parseLong(userInfo.getUserId());
            } catch (Exception e) {
                return false;
            }
            // Reserved low IDs are not opened. For example, 10000 returns false while 10001 goes
            // on to open a home screen.
            if (userId <= 10000) {
                return false;
            }

            Intent intent = new Intent();
            long user_id = Long.parseLong(userInfo.getUserId());
            // A tap on the signed-in user's own portrait opens MeHomeActivity instead of the
            // other-user screen.
            if (user_id == MyApplication.currentUser.getId()) {
                intent.setClass(context, MeHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                context.startActivity(intent);
            } else {
                // The target ID travels through SharedPrefs under "othersHome_userId", not through
                // the intent. OthersHomeActivity must therefore read it from there.
                SharedPrefs.putLong("othersHome_userId",Long.parseLong(userInfo.getUserId()));
                intent.setClass(context, OthersHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                context.startActivity(intent);
            }
        }
        return true;
    }

    /**
     * Long presses here, and link taps below, are not handled by this listener and return false.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                           UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        MessageContent messageContent = message.getContent();
        Boolean openData = false;
        String extra = null;
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            extra = textMessage.getExtra();
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            extra = imageMessage.getExtra();
            //图片消息暂不处理自定义数据

            return false;
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            extra = voiceMessage.getExtra();
            //语音消息暂不处理自定义数据
            return false;
        } else if (messageContent instanceof RichContentMessage) {
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;
            extra = richContentMessage.getExtra();
        }

        // A null or empty extra, including any message type not matched above, returns false.
        if (extra != null && extra.length() > 0) {
            //确认跳转业务
            return ChatMessageHelper.dispatchPushPayload(context, extra, message);
        }

        return false;

    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
