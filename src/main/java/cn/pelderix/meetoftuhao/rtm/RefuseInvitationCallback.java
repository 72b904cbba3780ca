/*
 * Receives the outcome of RtmManager.refuseRemoteInvitation, which CallEventListener uses for its
 * busy refusal, and only logs it; failures are logged with their error details and nothing is
 * retried.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class RefuseInvitationCallback implements ResultCallback<Void> {
    final RtmManager manager;

    RefuseInvitationCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        Log.i("AgoraRtmClientManager", "RTM SUCCESS 被叫拒绝一个呼叫邀请" );
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "RTM ERROR 被叫拒绝一个呼叫邀请 errorInfo ："+errorInfo.toString());
    }
}
