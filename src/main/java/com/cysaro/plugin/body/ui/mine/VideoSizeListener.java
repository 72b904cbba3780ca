/*
 * Copies the player's video size and aspect ratio into VideoDetailActivity on each size change,
 * then has the activity resize its video view to fit.
 */
package com.cysaro.plugin.body.ui.mine;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final VideoDetailActivity activity;

    VideoSizeListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is read from the player itself instead of from the callback's width and height
        // arguments.
        activity.videoWidth = mp.getVideoWidth();
        activity.videoHeight = mp.getVideoHeight();
        activity.aspectRatio = ((float) activity.videoWidth) / activity.videoHeight;
        activity.resetScreenOrientation();
    }
}
