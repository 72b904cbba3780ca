/*
 * Receives the latest messages of the private chat after a send. When none or only one came back,
 * it posts a task to the UI thread that removes that conversation.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class LatestMessagesCallback extends RongIMClient.ResultCallback<List<Message>> {

    final SendMessageResultCallback owner;

    LatestMessagesCallback(SendMessageResultCallback sendMessageResultCallback) {
        owner = sendMessageResultCallback;
    }

    @Override
    public void onSuccess(List<Message> messages) {
        // Drops the conversation again when it holds no more than the message just sent
        if(messages == null || messages.size() <= 1){
            // The removal is posted to the activity of the owning send callback, so it runs on
            // that activity's UI thread.
            owner.activity.runOnUiThread(new RemoveConversationTask(this));
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
