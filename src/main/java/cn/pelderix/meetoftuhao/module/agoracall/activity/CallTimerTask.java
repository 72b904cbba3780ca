/*
 * Timer task that runs on the timer's thread and posts a message to the call activity's UI handler
 * instead of touching the UI itself.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import java.util.TimerTask;

class CallTimerTask extends TimerTask {
    final SingleTalkCallActivity activity;
    final boolean durationMode;

    CallTimerTask(SingleTalkCallActivity activity, boolean durationMode) {
        this.activity = activity;
        this.durationMode = durationMode;
    }

    @Override
    public void run() {
        // Each run posts exactly one empty message: 444 when durationMode is false, 555 when it is
        // true.
        if (!durationMode) {
            activity.uiHandler.sendEmptyMessage(444);
        } else {
            activity.uiHandler.sendEmptyMessage(555);
        }
    }
}
