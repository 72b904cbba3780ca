/*
 * Handler for the per-second ticks. Each tick stamps tickTime and closes the call screen once the
 * whole seconds since startTime reach callTime.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Counts the ringing time; once call_time seconds passed without an answer the screen closes.
 */
class VideoTimerHandler extends Handler {
    final VideoConverseActivity activity;

    VideoTimerHandler(VideoConverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ticks that arrive after finishing are ignored.
        if (activity.isFinishing()) {
            return;
        }
        activity.tickTime = System.currentTimeMillis();
        // Integer division truncates. With startTime 10000 and callTime 30, a tick at 39900 gives
        // 29 and the call keeps ringing; a tick at 40000 gives 30 and the screen closes.
        if ((activity.tickTime - activity.startTime) / 1000L >= activity.callTime) {
            activity.stopVideo();
            activity.finish();
        }
    }
}
