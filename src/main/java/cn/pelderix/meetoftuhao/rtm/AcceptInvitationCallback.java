/*
 * Receives the outcome of RtmManager.acceptRemoteInvitation, where the callee takes an incoming
 * call, and only logs it; a failure is logged together with its error details.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class AcceptInvitationCallback implements ResultCallback<Void> {
    final RtmManager manager;

    AcceptInvitationCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        Log.i("AgoraRtmClientManager", "RTM SUCCESS 接受主叫邀请" );

    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "RTM ERROR 接受主叫邀请" + " :" + errorInfo.toString());
    }
}
