/*
 * Send callback for a gift message. Only a failure does anything: it shows the df string as a
 * toast through the chat activity. Attach and success are left empty.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import com.chat.videochat.R;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Result of sending the gift message after a present was paid: a failed send is reported.
 */
class ChatGiftCallback implements IRongCallback.ISendMessageCallback {
    final ChatFragmentActivity activity;

    ChatGiftCallback(ChatFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // Nothing is retried, so the toast is all the user sees of the failure.
        activity.showMessageToast(activity.getString(R.string.df));
    }
}
