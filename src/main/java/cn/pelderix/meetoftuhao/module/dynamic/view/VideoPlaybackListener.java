/*
 * Listens to the header video's events. When the video is prepared, it shows the play button again
 * and seeks to 0, so the first frame is on view; release is ignored.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.view.View;

import cn.pelderix.meetoftuhao.view.TextureVideoView;

class VideoPlaybackListener implements TextureVideoView.TextureVideoListener {
    final DynamicHeaderView holder;
    VideoPlaybackListener(DynamicHeaderView holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoPrepared() {
        holder.playButton.setVisibility(View.VISIBLE);
        holder.videoView.seekTo(0);
    }
    
    @Override
    public void onVideoReleased() {
 
    }
}
