/*
 * TimerTask that runs on the Timer's own thread. It only sends message 0 to the activity's
 * handler, which does all the UI work.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import java.util.TimerTask;

/**
 * One tick per second for the ringing call; the work runs in VideoTimerHandler on the UI thread.
 */
class VideoProgressTask extends TimerTask {
    final VideoConverseActivity activity;

    VideoProgressTask(VideoConverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
