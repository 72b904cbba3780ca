/*
 * After a greeting is sent through RongIM, records the chat relation with this user. It sets a
 * say-hello flag and creates or updates the relation data, keyed by the user id as a string. It
 * then marks the relation type as 1 and asks for the two latest private messages, handing them to
 * ConversationRemoveCallback. A failed send changes nothing.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.concurrent.ConcurrentHashMap;

class SayHelloCallback extends RongIMClient.SendMessageCallback {
    final HeadImageDetailActivity activity;
    /**
     * Step written as next_step. A null value stores "2", so a step of 3 stores "3".
     */
    final Integer nextStep;

    SayHelloCallback(HeadImageDetailActivity activity, Integer nextStep) {
        this.activity = activity;
        this.nextStep = nextStep;
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onSuccess(Integer integer) {
        SharedPrefs.putBoolean("fresh_feel_is_say_hello_op", true);
        ConcurrentHashMap<String, Object> objectMap = ChatMessageHelper.getRelationMap("" + this.activity.user.getUserId().longValue());
        String onlineState = "3";
        String otherSex = "2";

        // With no stored map, a new one is filled with defaults. Online state "3" and sex "2" are
        // used when the user has none, along with contact_state "0" and is_active true.
        if (objectMap == null) {
            objectMap = new ConcurrentHashMap<String, Object>();
            objectMap.put("other_user_online", this.activity.user.getOnlineState() != null ? ("" + this.activity.user.getOnlineState().intValue())
                    : onlineState);
            objectMap.put("contact_state", "0");
            objectMap.put("next_step", nextStep == null ? "2"
                    : ("" + nextStep.intValue()));
            objectMap.put("is_active", Boolean.valueOf(true));
            objectMap.put("other_user_sex", this.activity.user.getSex() != null ? ("" + this.activity.user.getSex().intValue())
                    : otherSex);
            ChatMessageHelper.saveRelationMap("" + this.activity.user.getUserId().longValue(), objectMap);
        } else {
            // An existing map is updated through saveRelationState with the same next step, active
            // flag, online state and sex. The other arguments are passed as null.
            ChatMessageHelper.saveRelationState("" + this.activity.user.getUserId().longValue(), null, nextStep == null ? "2"
                    : ("" + nextStep.intValue()),
                    Boolean.valueOf(true), this.activity.user.getOnlineState() != null ? ("" + this.activity.user.getOnlineState().intValue()) : onlineState,
                    this.activity.user.getSex() != null ? ("" + this.activity.user.getSex().intValue()) : otherSex, null, null, null);
        }

        ChatMessageHelper.saveRelationType("" + this.activity.user.getUserId().longValue(), Integer.valueOf(1));
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "" + this.activity.user.getUserId().longValue(), 2, new ConversationRemoveCallback(this));
    }
}
