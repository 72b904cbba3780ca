/*
 * Send callback for chat messages from the reply list; the error and success callbacks are both
 * empty, so the outcome of a send is not acted on.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import io.rong.imlib.RongIMClient;

class ReplyListSendCallback extends RongIMClient.SendMessageCallback{

    final ReplyListActivity activity;

    ReplyListSendCallback(ReplyListActivity replyListActivity) {

        this.activity = replyListActivity;
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onSuccess(Integer integer) {
    }
}
