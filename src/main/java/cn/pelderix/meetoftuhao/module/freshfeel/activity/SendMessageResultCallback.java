/*
 * Runs after a message to the activity's target user is sent. On success it records the relation
 * to that user in ChatMessageHelper and sets its relation type to 1. It then asks Rong IM for the
 * latest two messages of the private chat, so LatestMessagesCallback can remove a conversation
 * that holds only this one. The relation is either built as a new map or updated through
 * saveRelationState; errors are ignored.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.concurrent.ConcurrentHashMap;

class SendMessageResultCallback extends RongIMClient.SendMessageCallback {

    final NearbyActivity activity;
    final Integer nextStep;

    SendMessageResultCallback(NearbyActivity nearbyActivity, Integer nextStep) {
        activity = nearbyActivity;
        this.nextStep = nextStep;
    }

    @Override
    public void onSuccess(Integer integer) {
        activity.cache = ChatMessageHelper
                .getRelationMap("" + activity.targetUser.getUserId().longValue());
        // With no cached relation, a new map is built from defaults: online state "3" and sex "2"
        // when unknown, contact_state "0", and next_step from nextStep or "2". For example,
        // nextStep null and sex 1 give next_step "2" and other_user_sex "1".
        if (activity.cache == null) {
            activity.cache = new ConcurrentHashMap<String, Object>();
            activity.cache.put("other_user_online", activity.targetUser.getOnlineState() != null ? ""
                    + activity.targetUser.getOnlineState() : "3");
            activity.cache.put("contact_state", "0");
            activity.cache.put("next_step", nextStep == null ? "2" : "" + nextStep);
            activity.cache.put("is_active", true);
            activity.cache.put("other_user_sex", activity.targetUser.getSex() != null ? ""
                    + activity.targetUser.getSex() : "2");
            ChatMessageHelper.saveRelationMap("" + activity.targetUser.getUserId().longValue(),
                    activity.cache);
        } else {
            // An existing relation is passed to saveRelationState with the same derived next_step,
            // online-state and sex values as the new-map branch.
            ChatMessageHelper.saveRelationState("" + activity.targetUser.getUserId().longValue(), null,
                    nextStep == null ? "2" : "" + nextStep, true,
                    activity.targetUser.getOnlineState() != null ? ""
                            + activity.targetUser.getOnlineState() : "3",
                    activity.targetUser.getSex() != null ? ""
                            + activity.targetUser.getSex() : "2", null, null, null);
        }
        ChatMessageHelper.saveRelationType("" + activity.targetUser.getUserId().longValue(), 1);
        // Two messages are enough to tell whether this send is the only message in the
        // conversation.
        RongIM
                .getInstance()
                .getLatestMessages(Conversation.ConversationType.PRIVATE, "" + activity.targetUser.getUserId().longValue(), 2,
                        new LatestMessagesCallback(this));
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

    }
}
