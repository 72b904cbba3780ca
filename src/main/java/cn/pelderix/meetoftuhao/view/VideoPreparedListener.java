/*
 * Marks the TextureVideoView as prepared and starts playback only when play was requested earlier
 * and the view is available. The listener's onVideoPrepared is called either way.
 */
package cn.pelderix.meetoftuhao.view;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final TextureVideoView videoView;

    VideoPreparedListener(TextureVideoView view) {
        videoView = view;
    }

    public void onPrepared(MediaPlayer player) {
        // Set even when playback does not start here, so the prepared state is recorded for later.
        videoView.isPrepared = true;
        if (videoView.playRequested && videoView.viewAvailable) {
            TextureVideoView.log("Player is prepared and play() was called.");
            videoView.startPlayback();
        }
        if (videoView.listener != null)
            videoView.listener.onVideoPrepared();
    }
}
