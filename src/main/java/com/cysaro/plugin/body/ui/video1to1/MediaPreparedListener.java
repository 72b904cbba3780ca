/*
 * Starts the prepared ringtone only while the call screen is not finishing, so a ring that becomes
 * ready after the screen has closed stays silent.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.media.MediaPlayer;

/**
 * Starts the ringtone once the player has it ready.
 */
class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoChatViewActivity activity;

    MediaPreparedListener(VideoChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (!activity.isFinishing()) {
            mediaPlayer.start();
        }
    }
}
