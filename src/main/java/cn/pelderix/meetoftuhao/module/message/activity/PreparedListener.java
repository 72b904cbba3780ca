/*
 * Prepared callback for the call screen's video view. Readiness alone starts playback; the
 * MediaPlayer passed in is not used.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.media.MediaPlayer;

/**
 * After a resume the video, moved ahead by the paused time, plays on once it is prepared.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoConverseActivity activity;

    PreparedListener(VideoConverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
    }
}
