/*
 * Reports the result of the gift message sent by MallDetailActivity.sendGiftMessage as a toast,
 * with one string for an error and another for success.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import com.chat.videochat.R;

import io.rong.imlib.RongIMClient;

class MallSendMessageCallback extends RongIMClient.SendMessageCallback {
    final MallDetailActivity activity;

    MallSendMessageCallback(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        this.activity.showMessageToast(this.activity.getString(R.string.yn));
    }

    @Override
    public void onSuccess(Integer messageId) {
        this.activity.showMessageToast(this.activity.getString(R.string.yo));
    }
}
