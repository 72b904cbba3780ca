/*
 * Callback for inserted incoming messages: on success it marks the inserted message RECEIVED, and
 * errors are ignored.
 */
package cn.pelderix.meetoftuhao.chat.message;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

final class MessageSentStatusCallback extends RongIMClient.ResultCallback<Message> {
    @Override
    public void onSuccess(Message message) {
        RongIM.getInstance().setMessageSentStatus(message.getMessageId(),
                Message.SentStatus.RECEIVED, null);
    }
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
