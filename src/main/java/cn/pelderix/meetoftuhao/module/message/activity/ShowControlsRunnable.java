/*
 * Delayed task posted by the call screen. When it runs, it starts the video unless the screen is
 * already closing.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

/**
 * Five seconds into a call of type 2 the caller's video starts playing.
 */
class ShowControlsRunnable implements Runnable {
    final VideoConverseActivity activity;

    ShowControlsRunnable(VideoConverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A screen that closed during the delay gets no playback.
        if (!activity.isFinishing()) {
            activity.startVideo();
        }
    }
}
