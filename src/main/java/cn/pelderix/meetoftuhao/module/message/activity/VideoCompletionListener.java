/*
 * Completion callback of the call screen's player: when the sound ends, the screen closes.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.media.MediaPlayer;

/**
 * The hang-up sound has played: the call screen closes.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoConverseActivity activity;

    VideoCompletionListener(VideoConverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only finishes; playback has already ended, so stopVideo is not called.
        activity.finish();
    }
}
