/*
 * When playback completes, marks the TextureVideoView as END, logs it, and calls onVideoEnd on its
 * listener if one is set.
 */
package cn.pelderix.meetoftuhao.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final TextureVideoView videoView;


    VideoCompletionListener(TextureVideoView view) {
        videoView = view;
    }

    public void onCompletion(MediaPlayer player) {
        videoView.state =TextureVideoView.State.END;
        TextureVideoView.log("Video has ended.");
        if (videoView.listener!= null)
            videoView.listener.onVideoEnd();
    }
}
