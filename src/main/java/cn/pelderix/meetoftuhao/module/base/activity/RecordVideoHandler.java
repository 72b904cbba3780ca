/*
 * Counts recording seconds: every message adds one to elapsedSeconds and shows it, and reaching 10
 * stops both the timer task and the timer.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Handler;
import android.os.Message;

class RecordVideoHandler extends Handler {
    final RecordVideoActivity recordVideoActivity;

    RecordVideoHandler(RecordVideoActivity recordVideoActivity) {
        this.recordVideoActivity = recordVideoActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.recordVideoActivity.elapsedSeconds++;
        // The count is clamped at 10, so a message that arrives after the stop still shows 10: the
        // value goes from 10 to 11 and is then set back to 10.
        if (this.recordVideoActivity.elapsedSeconds >= 10) {
            this.recordVideoActivity.elapsedSeconds = 10;
            if (this.recordVideoActivity.recordTimerTask != null) {
                this.recordVideoActivity.recordTimerTask.cancel();
                this.recordVideoActivity.recordTimerTask = null;
            }
            if (this.recordVideoActivity.recordTimer != null) {
                this.recordVideoActivity.recordTimer.cancel();
            }
        }
        this.recordVideoActivity.recordTimeText.setText(this.recordVideoActivity.elapsedSeconds + "");
    }
}
