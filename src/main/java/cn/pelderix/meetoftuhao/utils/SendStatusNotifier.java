/*
 * Turns a successful RongIM send into an empty Message with the configured what code on the given
 * Handler; a failed send is only logged.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.Handler;
import android.os.Message;

import io.rong.imlib.RongIMClient;

import app.prefs.LogUtil;

final class SendStatusNotifier extends RongIMClient.SendMessageCallback {
    private final Handler handler;
    private final int messageWhat;

    SendStatusNotifier(Handler handler, int what) {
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
        // With a null handler, success does nothing; obtainMessage makes the handler the message's
        // target, so sendToTarget posts the message back to that handler.
        if (handler != null) {
            Message msg2 = handler.obtainMessage(messageWhat);

            msg2.sendToTarget();
        }
    }
}
