/*
 * Reports a tapped video to the ChoiceVideoAdapter's Handler. Videos of 21000 ms or longer post
 * message 555 with no payload and stop there; shorter ones post message 444 carrying the video's
 * path.
 */
package cn.pelderix.meetoftuhao.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.module.base.activity.ChoiceVideoActivity;

class VideoPickListener implements View.OnClickListener {
    final ChoiceVideoAdapter adapter;
    final ChoiceVideoActivity.VideoItem item;

    VideoPickListener(ChoiceVideoAdapter adapter, ChoiceVideoActivity.VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.item.getDuration() >= 21000) {
            this.adapter.handler.obtainMessage(555).sendToTarget();
            return;
        }
        this.adapter.handler.obtainMessage(444, this.item.getPath()).sendToTarget();
    }
}
