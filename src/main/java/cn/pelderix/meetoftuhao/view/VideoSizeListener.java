/*
 * Copies each new video width and height reported by MediaPlayer into the TextureVideoView, then
 * has it refit through adjustVideoSize.
 */
package cn.pelderix.meetoftuhao.view;

import android.media.MediaPlayer;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final TextureVideoView videoView;

    VideoSizeListener(TextureVideoView view) {
        videoView = view;
    }

    public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
        videoView.videoWidth = width;
        videoView.videoHeight = height;
        videoView.adjustVideoSize();
    }
}
