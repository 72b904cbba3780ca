/*
 * Runs once the conversation list arrives. It clears each conversation's unread mark, and every
 * clear reports to the activity's one shared unreadCallback. Then it calls recordDailyLogin on the
 * activity.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * "Mark all as read": clears the unread state of every conversation, then asks for the unread
 * total again.
 */
class ConversationListCallback extends RongIMClient.ResultCallback<List<Conversation>> {
    final NewsActivity activity;

    ConversationListCallback(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Conversation> conversations) {
        // A null list skips the clearing but still reaches recordDailyLogin below.
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(),
                        conversation.getTargetId(), activity.unreadCallback);
            }
        }
        activity.recordDailyLogin();
    }

    /**
     * A failed fetch does nothing, so recordDailyLogin is never reached on this path.
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
