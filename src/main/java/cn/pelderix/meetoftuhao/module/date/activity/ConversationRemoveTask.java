/*
 * Runs on the UI thread and deletes the private RongIM conversation whose target id is the
 * activity user's numeric id, written as a decimal string.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class ConversationRemoveTask implements Runnable {
    final ConversationRemoveCallback callback;
    ConversationRemoveTask(ConversationRemoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The target id is the string form of longValue(), so 1024L becomes "1024". getUserId()
        // must not return null, or longValue() throws.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE,
                "" + callback.owner.activity.user.getUserId().longValue(), null);
    }
}
