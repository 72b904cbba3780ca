/*
 * Runs after RecallTask inserts its notice. It fetches the latest 5 messages of that private
 * conversation and hands them to OlderMessagesCallback together with the notice. The notice's sent
 * time equals that of the removed message, which is what the reordering compares against. Errors
 * are ignored.
 */
package cn.pelderix.meetoftuhao.chat.message;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 插入撤回提示后的回调，随后获取该会话的最近消息
 */
class LatestMessageCallback extends RongIMClient.ResultCallback<Message> {
    final RecallTask owner;

    LatestMessageCallback(RecallTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Message message) {
        RongIM.getInstance().getLatestMessages(
                Conversation.ConversationType.PRIVATE,
                message.getTargetId(),
                5,
                new OlderMessagesCallback(this, message));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
