/*
 * Reports the outcome of a RongIM message send with a toast. A failure shows one string. A success
 * first records the send through MobclickAgentUtil and then shows another string.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import io.rong.imlib.RongIMClient;

class InterestSendCallback extends RongIMClient.SendMessageCallback {
    final InterestListActivity interestActivity;

    InterestSendCallback(InterestListActivity activity) {
        this.interestActivity = activity;
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
        interestActivity.showMessageToast(interestActivity.getString(R.string.yi));
    }

    @Override
    public void onSuccess(Integer integer) {
        MobclickAgentUtil.reportChatSend();
        interestActivity.showMessageToast(interestActivity.getString(R.string.yj));
    }
}
