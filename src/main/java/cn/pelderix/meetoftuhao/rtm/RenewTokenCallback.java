/*
 * Receives the outcome of RtmManager.renewToken. On success it clears the manager's token-expired
 * flag, so isTokenExpired reports false again; a failure only logs the error and leaves the flag
 * unchanged.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class RenewTokenCallback implements ResultCallback<Void> {
    final RtmManager manager;

    RenewTokenCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        manager.setTokenExpired(false);
        Log.i("AgoraRtmClientManager", "RTM 更新TOKEN 成功" );
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "RTM 更新TOKEN 失败 errorInfo ： " + errorInfo.toString());
    }
}
