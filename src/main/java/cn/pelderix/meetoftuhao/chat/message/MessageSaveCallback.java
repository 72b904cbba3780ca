/*
 * After OlderMessagesCallback reinserts a received message, marks the new copy as received through
 * MessageRecallHelper.markReceived so it does not count as unread again; errors are ignored.
 */
package cn.pelderix.meetoftuhao.chat.message;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 重新插入收到的消息后的结果回调，用于标记消息已收到
 */
class MessageSaveCallback extends RongIMClient.ResultCallback<Message> {
    final OlderMessagesCallback owner;

    MessageSaveCallback(OlderMessagesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Message message) {
        MessageRecallHelper.markReceived(message);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
