/*
 * Receives the outcome of RtmManager.sendPeerMessage and only logs it; neither line names the peer
 * or message, and failures carry no error details.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.util.Log;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

class SendMessageCallback implements ResultCallback<Void> {

    final RtmManager manager;

    SendMessageCallback(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onSuccess(Void responseInfo) {
        Log.i("AgoraRtmClientManager", "RTM SUCCESS 向指定用户发送点对点消息或点对点的离线消息");
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.e("AgoraRtmClientManager", "RTM onFailure 向指定用户发送点对点消息或点对点的离线消息");
    }
}
