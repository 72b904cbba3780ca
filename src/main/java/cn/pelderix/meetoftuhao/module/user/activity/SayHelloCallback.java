/*
 * Runs after a say-hello message to the profile's user has been sent. On error it shows a toast.
 * On success it sets the fresh_feel_is_say_hello_op flag and records the chat relation for that
 * user. It then sets the relation type to 1 and fetches the latest two private messages, handing
 * them to ConversationResultCallback.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import com.chat.videochat.R;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.concurrent.ConcurrentHashMap;

class SayHelloCallback extends RongIMClient.SendMessageCallback {
    final OthersHomeActivity activity;
    /**
     * May be null, in which case next_step falls back to 2.
     */
    final Integer nextStep;

    SayHelloCallback(OthersHomeActivity activity, Integer nextStep) {
        this.activity = activity;
        this.nextStep = nextStep;
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        this.activity.showMessageToast(this.activity.getString(R.string.ym));
    }

    @Override
    public void onSuccess(Integer messageId) {
        SharedPrefs.putBoolean("fresh_feel_is_say_hello_op", true);
        this.activity.extraParams = ChatMessageHelper.getRelationMap(this.activity.user.getUserId().longValue() + "");
        ConcurrentHashMap extra = this.activity.extraParams;
        String defaultValue = "2";
        String defaultOnline = "3";
        // With no stored relation, a full map is built and saved; otherwise only these fields are
        // written through saveRelationState, with null for the rest. For example, a null online
        // state, sex and nextStep give other_user_online 3, other_user_sex 2 and next_step 2.
        if(extra == null) {
            this.activity.extraParams = new ConcurrentHashMap();
            this.activity.extraParams.put("other_user_online", this.activity.user.getOnlineState() != null?this.activity.user.getOnlineState().intValue() + "":defaultOnline);
            this.activity.extraParams.put("contact_state", "0");
            this.activity.extraParams.put("next_step", this.nextStep == null?defaultValue:this.nextStep.intValue() + "");
            this.activity.extraParams.put("is_active", Boolean.valueOf(true));
            this.activity.extraParams.put("other_user_sex", this.activity.user.getSex() != null?this.activity.user.getSex().intValue() + "":defaultValue);
            ChatMessageHelper.saveRelationMap(this.activity.user.getUserId().longValue() + "", this.activity.extraParams);
        } else {
            ChatMessageHelper.saveRelationState(this.activity.user.getUserId().longValue() + "", null, this.nextStep == null?defaultValue:this.nextStep.intValue() + "", Boolean.valueOf(true), this.activity.user.getOnlineState() != null?this.activity.user.getOnlineState().intValue() + "":defaultOnline, this.activity.user.getSex() != null?this.activity.user.getSex().intValue() + "":defaultValue, null, null, null);
        }

        ChatMessageHelper.saveRelationType(this.activity.user.getUserId().longValue() + "", Integer.valueOf(1));
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, this.activity.user.getUserId().longValue() + "", 2, new ConversationResultCallback(this));
    }
}
