/*
 * Runnable that LatestMessagesCallback posts on the UI thread. It deletes the private Rong IM
 * conversation with the activity's current target user.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class RemoveConversationTask implements Runnable {

    final LatestMessagesCallback callback;

    RemoveConversationTask(LatestMessagesCallback latestMessagesCallback) {
        callback = latestMessagesCallback;
    }

    @Override
    public void run() {
        RongIM instance = RongIM.getInstance();
        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
        NearbyActivity nearbyActivity = callback.owner.activity;
        // The target id is read when the task runs, not when it was posted, so it uses whatever
        // targetUser holds at that moment. The null callback means the removal result is not
        // reported.
        String s = "" + nearbyActivity.targetUser.getUserId().longValue();
        instance.removeConversation(conversationType, s, null);
    }
}
