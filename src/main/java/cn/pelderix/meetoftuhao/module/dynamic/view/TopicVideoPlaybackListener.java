/*
 * Reacts to the playback events of a feed item's video. Once the video is prepared it shows the
 * holder's deleteButton and seeks back to 0; release does nothing.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.view.View;

import cn.pelderix.meetoftuhao.view.TextureVideoView;

class TopicVideoPlaybackListener implements TextureVideoView.TextureVideoListener {
    final DynamicItemView holder;
    TopicVideoPlaybackListener(DynamicItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onVideoPrepared() {
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.videoView.seekTo(0);
    }
    
    @Override
    public void onVideoReleased() {
 
    }
}
