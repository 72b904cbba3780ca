/*
 * Receives the outcome of RtmManager.login. On success it clears the manager's token-expired flag,
 * which ClientListener.onTokenExpired sets; a failure is only logged and leaves the flag as it
 * was.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class LoginCallback implements ResultCallback<Void> {
    final RtmManager manager;

    LoginCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        manager.setTokenExpired(false);
        Log.i("AgoraRtmClientManager", "RTM rtmCliet登录成功" );
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "RTM rtmCliet登录失败 errorInfo ： " + errorInfo.toString());
    }
}
