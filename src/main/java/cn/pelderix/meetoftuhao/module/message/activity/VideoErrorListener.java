/*
 * Error callback of the call screen's player. It calls stopVideo and reports the error as handled.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.media.MediaPlayer;

/**
 * A video that cannot be played is stopped; the call screen itself stays.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoConverseActivity activity;

    VideoErrorListener(VideoConverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.stopVideo();
        // Returning true tells MediaPlayer the error was handled, so the completion listener,
        // which would close the screen, is not called.
        return true;
    }
}
