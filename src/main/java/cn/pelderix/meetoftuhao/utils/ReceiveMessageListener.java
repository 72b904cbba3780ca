/*
 * Receives every incoming IM message. A command message goes to CallPushHandler and processing
 * stops there. A message from another user goes first to MessageRecallHelper, which may consume
 * it; otherwise the float window flag is set and the message goes to ChatMessageHelper. Every
 * message that is not a command and is not consumed then broadcasts "redPointNews".
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Intent;
import android.text.TextUtils;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.chat.message.CallPushHandler;
import cn.pelderix.meetoftuhao.chat.message.MessageRecallHelper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

/**
 * 消息接收监听器
 */
class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    final ConnectCallbackImpl callback;

    ReceiveMessageListener(ConnectCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        LogUtil.Log2("message>>>>", message.getObjectName() + "+++++" + message.getSenderUserId());
        // Command messages return before the red-point broadcast, so they never update the badge.
        if (TextUtils.equals(message.getObjectName(), "RC:CmdMsg")) {
            CallPushHandler.onCommandMessage(message, (CommandMessage) message.getContent());
            return false;
        }

        // The sender is compared with the signed-in user's ID written as a decimal string. The
        // user's own messages skip all handling but still trigger the red-point broadcast.
        boolean isOwn = TextUtils.equals(message.getSenderUserId(), "" + MyApplication.currentUser.getId().longValue());
        if (!isOwn) {
            LogUtil.Log2("xxx", "text   " + message.getSenderUserId());
            // Returning true here skips the float window flag, ChatMessageHelper and the
            // broadcast.
            if (MessageRecallHelper.handleExtraMessage(message, i)) {
                return true;
            }

            SharedPrefs.putBoolean("isShowFloatWindow", true);
            ChatMessageHelper.onReceiveMessage(message);
        }
        // 更新新消息红点
        Intent broadcastIntent = new Intent("redPointNews");
        MyApplication.getInstance().sendBroadcast(broadcastIntent);
        return false;
    }


}
