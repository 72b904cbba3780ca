/*
 * Wraps a caller-supplied callback for RtmManager.queryPeersOnlineStatus, forwarding the
 * peer-to-online map or the error to it before logging.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.Map;

class PeersStatusCallback implements ResultCallback<Map<String, Boolean>> {
    final RtmManager manager;
    /**
     * This is a raw type, so results pass through unchecked; it must not be null, because both
     * paths call it first.
     */
    final ResultCallback callback;

    PeersStatusCallback(RtmManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
    @Override
    public void onSuccess(Map<String, Boolean> responseInfo) {
        callback.onSuccess(responseInfo);
        Log.i("AgoraRtmClientManager", "RTM 查询用户在线状态"+responseInfo.toString() );
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        callback.onFailure(errorInfo);
        Log.e("RTM 查询用户在线状态",errorInfo.toString());
    }
}
