/*
 * Receives the outcome of RtmManager.sendLocalInvitation and only logs success or failure; the
 * failure line carries no error details.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class LocalInvitationCallback implements ResultCallback<Void> {
    final RtmManager manager;

    LocalInvitationCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        Log.i("AgoraRtmClientManager", "sendLocalInvitation  呼叫邀请成功" );
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "sendLocalInvitation  呼叫邀请失败");
    }
}
