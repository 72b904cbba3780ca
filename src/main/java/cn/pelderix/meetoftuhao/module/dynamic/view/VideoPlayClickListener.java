/*
 * Handles a tap on the header's play button. On level 14 and above, a still-GONE video surface
 * starts its first play through VideoPlayHelper, and any other state toggles play and pause. Older
 * platforms get only a dialog that shows the release version.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.app.AlertDialog;
import android.os.Build;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;

import com.chat.videochat.R;

class VideoPlayClickListener implements View.OnClickListener {
    final DynamicHeaderView holder;
    final int position;

    VideoPlayClickListener(DynamicHeaderView holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Switch between different approaches depending on Android support.
        if (Build.VERSION.SDK_INT >= 14) {
            // A GONE surface means playback never started, so a new helper loads the URL. The URL
            // with the position appended is passed as the second argument.
            if (holder.videoView != null && holder.videoView.getVisibility() == View.GONE) {
                holder.playButton.setVisibility(View.GONE);               
                VideoPlayHelper videoPlayHelper = new VideoPlayHelper(holder.videoUrl, holder.videoUrl+position);
                videoPlayHelper.play(holder.videoTitleText,holder.videoView,holder.loadingBar);
            } else {
                holder.toggleVideo();
            }
        } else {
            // The message is the zt string formatted with Build.VERSION.RELEASE. A null listener
            // on the positive button just dismisses the dialog.
            new AlertDialog.Builder(holder.context)
            .setTitle(null)
            .setMessage(String.format(holder.context.getString(R.string.zt), Build.VERSION.RELEASE))
                .setPositiveButton(holder.context.getString(R.string.b9), null)
                .show();
        }
    }
}
