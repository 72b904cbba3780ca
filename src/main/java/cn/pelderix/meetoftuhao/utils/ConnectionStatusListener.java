/*
 * Watches the IM connection state and tells CallBridge to hang up whenever the state becomes
 * CONNECTED. Every other state is ignored.
 */
package cn.pelderix.meetoftuhao.utils;

import cn.pelderix.meetoftuhao.callbridge.CallBridge;

import io.rong.imlib.RongIMClient;

class ConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

    /**
     * Set from the registering callback and never read in onChanged.
     */
    final ConnectCallbackImpl callback;

    ConnectionStatusListener(ConnectCallbackImpl callback) {
        this.callback = callback;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            // 连接融云成功后执行通话挂断
            CallBridge.getInstance().onHangUp();
        }
    }

}
