/*
 * TimerTask that, from the Timer's thread, sends a what-1 message to the activity handler reached
 * through its ControlClickListener, so handling runs on the handler's thread.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Posts a refresh message to the activity's handler.
 */
class PreviewRefreshTask extends TimerTask {

    private final RecordVideoActivity.ControlClickListener owner;

    PreviewRefreshTask(RecordVideoActivity.ControlClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        owner.activity.handler.sendMessage(msg);
    }
}
