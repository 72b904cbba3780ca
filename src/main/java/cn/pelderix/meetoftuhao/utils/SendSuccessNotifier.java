/*
 * Reports a successful RongIM send to a Handler as an empty Message carrying messageWhat; on
 * failure it only logs the error code.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;
import android.os.Message;

import io.rong.imlib.RongIMClient;

import app.prefs.LogUtil;

final class SendSuccessNotifier extends RongIMClient.SendMessageCallback {
    private final Handler handler;
    private final int messageWhat;

    SendSuccessNotifier(Handler handler, int what) {
        this.handler = handler;
        this.messageWhat = what;
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode
            errorCode) {

        LogUtil.Log2("xxx","error     "+errorCode.toString());
    }

    @Override
    public void onSuccess(Integer integer) {
        // With a null handler, nothing is sent; otherwise the message obtained from the handler is
        // posted back to that same handler.
        if (handler != null) {
            Message msg2 = handler.obtainMessage(messageWhat);

            msg2.sendToTarget();
        }
    }
}
