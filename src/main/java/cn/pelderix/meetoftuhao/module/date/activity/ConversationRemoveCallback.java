/*
 * Handles the list of messages fetched through the RongIM client. When the list is null or has at
 * most one message, it posts a task to the owner's activity UI thread that removes the private
 * conversation.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class ConversationRemoveCallback extends RongIMClient.ResultCallback<List<Message>> {
    final SayHelloCallback owner;
    ConversationRemoveCallback(SayHelloCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<io.rong.imlib.model.Message> messages) {
        // Two or more messages keep the conversation. Null, empty and one-message lists fall
        // through to removal.
        if (messages != null && messages.size() > 1) {
            return;
        }
        owner.activity.runOnUiThread(new ConversationRemoveTask(this));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
