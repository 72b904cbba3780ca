/*
 * Receives RongIM's send result for messages the live plugin has the host send. The outcome is
 * written to DebugLog under the LiveHostManager tag: the target id on success, or the error code
 * on failure.
 */
package cn.pelderix.meetoftuhao.live;

import com.cysaro.plugin.media.DebugLog;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Result of an IM message the live plugin asked the host to send; the outcome is only logged.
 */
class RongSendCallback implements IRongCallback.ISendMessageCallback {
    final LiveHostManager manager;

    RongSendCallback(LiveHostManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        DebugLog.log("LiveHostManager", "message sent to " + message.getTargetId());
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        DebugLog.log("LiveHostManager", "message not sent: " + errorCode);
    }
}
