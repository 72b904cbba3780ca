/*
 * Click handler for the video row, attached only by showVideoItem: reports "video" to the
 * MediaChooseDialog's listener and dismisses it.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class VideoClickListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    VideoClickListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onMediaTypeSelected("video");
        dialog.dismiss();
    }

}
