/*
 * After a successful send, shows a confirmation toast, hides the gift panel and marks the relation
 * state, then shows the gift from the extra cached in shared preferences for this conversation. A
 * failed send is ignored and leaves the panel open.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.view.View;

import app.prefs.CacheStore;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imlib.RongIMClient;

class SendSuccessCallback extends RongIMClient.SendMessageCallback {

    final ChatFragmentActivity activity;

    SendSuccessCallback(ChatFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Integer integer) {
        activity.showMessageToast(activity.getString(R.string.f7));
        activity.vsGiftPanel.setVisibility(View.GONE);
        ChatMessageHelper.saveRelationState(activity.targetId, null, null, true, null, null, null, null, null);
        // The cache key joins the login user id and target id with no separator, e.g. user 12 and
        // target 345 give "jm_message_extra_cache_12345".
        activity.showGiftFromExtra(new CacheStore<MessageExtra>().fromJson(SharedPrefs.getString("jm_message_extra_cache_" + MyApplication.getLoginUserId().longValue() + activity.targetId)));
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode e) {
    }
}
