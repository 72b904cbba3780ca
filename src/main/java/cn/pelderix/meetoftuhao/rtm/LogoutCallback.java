package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import com.cysaro.host.utils.AgoraRtmlEngineManager;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

/**
 * Logs the logout result and tells the call screen; the manager's state is not touched here.
 */
class LogoutCallback implements ResultCallback<Void> {
    final RtmManager manager;

    LogoutCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        Log.i("AgoraRtmClientManager", "RTM rtmClient退出登录成功" );
        AgoraRtmlEngineManager.getInstance().onLogout();
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "RTM rtmClient退出登录失败 errorInfo ： " + errorInfo.toString());
    }
}
