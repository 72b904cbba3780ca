/*
 * When a detail video starts, shows the media layout and resets the loading bar to 0.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.view.TextureVideoView;

class DetailVideoListener implements TextureVideoView.TextureVideoListener {
    final DetailTestActivitiy activity;

    DetailVideoListener(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoStart() {
        this.activity.mediaLayout.setVisibility(View.VISIBLE);
        this.activity.videoLoadingBar.setProgress(0);
    }

    @Override
    public void onVideoEnd() {

    }
}
