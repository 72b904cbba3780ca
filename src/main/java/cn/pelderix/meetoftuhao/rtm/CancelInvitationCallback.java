/*
 * Receives the outcome of RtmManager.cancelLocalInvitation, where the caller withdraws an outgoing
 * call, and only logs it; a failure is logged with its error details and nothing is retried.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class CancelInvitationCallback implements ResultCallback<Void> {
    final RtmManager manager;

    CancelInvitationCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        Log.i("AgoraRtmClientManager", "RTM SUCCESS 主叫方取消呼叫");
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "RTM ERROR 主叫方取消呼叫  errorInfo： "+errorInfo.toString());
    }
}
