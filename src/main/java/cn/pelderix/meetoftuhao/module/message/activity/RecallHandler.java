/*
 * Handler bound to the popup activity. Only message 110 does anything: it closes the popup unless
 * it is already finishing.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 110 arrives 10 seconds after the popup was shown over an unlocked screen and closes it.
 */
class RecallHandler extends Handler {
    final RecallbackActivity activity;

    RecallHandler(RecallbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored, and a popup the user already closed is not finished
        // twice.
        if (msg.what == 110 && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
