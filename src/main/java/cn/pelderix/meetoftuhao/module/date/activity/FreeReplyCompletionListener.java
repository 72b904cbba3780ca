/*
 * When the MediaPlayer completes, stops the play animation and sets the play icon back to drawable
 * me.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.media.MediaPlayer;

import com.chat.videochat.R;

class FreeReplyCompletionListener implements MediaPlayer.OnCompletionListener {
    final FreeReplyDateActivity activity;

    FreeReplyCompletionListener(FreeReplyDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playAnimation.stop();
        activity.playIcon.setBackgroundResource(R.drawable.me);
    }
}
