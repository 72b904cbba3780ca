/*
 * Processes a batch of conversation messages from the Rong IM client relative to one reference
 * message: after sorting the batch with MessageTimeComparator, each message sent later than the
 * reference is deleted and inserted again into the private conversation with its original sent
 * time. Received messages are reinserted with a MessageSaveCallback, and sent ones with no
 * callback.
 */
package cn.pelderix.meetoftuhao.chat.message;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Collections;
import java.util.List;

/**
 * 获取最近消息的回调，将晚于撤回提示的消息删除后按原时间重新插入
 */
class OlderMessagesCallback extends RongIMClient.ResultCallback<List<Message>> {
    final LatestMessageCallback owner;
    /**
     * Reference point for the move: only messages with a strictly later sent time are deleted and
     * reinserted.
     */
    final Message message;

    OlderMessagesCallback(LatestMessageCallback owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onSuccess(List<Message> messages) {
        // A null or empty result changes nothing.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Collections.sort(messages, new MessageTimeComparator(this));
        for (Message message1 : messages) {
            // Skips the reference itself and anything at or before its time; with the reference at
            // 1000, a message at 1000 stays and one at 1001 moves.
            if (message1.getMessageId() == message.getMessageId() || message1.getSentTime() <= message.getSentTime()) {
                continue;
            }
            if (message1.getSentTime() > message.getSentTime()) {
                // Deleting first keeps the reinserted copy from sitting beside the old one; the
                // null callback means the delete result is not checked.
                RongIM.getInstance().deleteMessages(new int[]{message1.getMessageId()}, null);
                if (message1.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                    // A received message is reinserted with the conversation's target id as its
                    // sender.
                    RongIM.getInstance().insertMessage(
                            Conversation.ConversationType.PRIVATE,
                            message1.getTargetId(),
                            message1.getTargetId(),
                            message1.getContent(),
                            message1.getSentTime(),
                            new MessageSaveCallback(this));
                } else {
                    // A sent message is reinserted with the current user's long id, as a string,
                    // as its sender.
                    RongIM.getInstance().insertMessage(
                            Conversation.ConversationType.PRIVATE,
                            message1.getTargetId(),
                            MyApplication.getUserLongId() + "",
                            message1.getContent(),
                            message1.getSentTime(),
                            null);
                }
            }
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
