/*
 * Holds one static MediaPlayer and releases it; setting the field to null makes repeat calls do
 * nothing.
 */
package cn.pelderix.meetoftuhao.utils;

import android.media.MediaPlayer;

public class MediaPlayerHelper {
    private static MediaPlayer mediaPlayer = null;
    public static void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
