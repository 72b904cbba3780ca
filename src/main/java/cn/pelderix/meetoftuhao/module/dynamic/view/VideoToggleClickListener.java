/*
 * Routes a tap on the header's video surface to the holder's toggleVideo, which pauses or resumes
 * playback.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.view.View;

class VideoToggleClickListener implements View.OnClickListener {
    final DynamicHeaderView holder;
    VideoToggleClickListener(DynamicHeaderView holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.toggleVideo();
    }
}
