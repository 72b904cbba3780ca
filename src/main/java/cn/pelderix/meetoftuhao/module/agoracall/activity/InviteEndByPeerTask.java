/*
 * Ends the call screen on the UI thread when the peer cancels its invitation. It passes
 * handleRemoteHangup a fixed string resource as the message to show.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import com.chat.videochat.R;

/**
 * The caller cancelled the invitation before it was answered.
 */
class InviteEndByPeerTask implements Runnable {
    final SingleTalkCallActivity activity;
    final String channelId;

    InviteEndByPeerTask(SingleTalkCallActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        // Does nothing once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        activity.handleRemoteHangup(activity.getString(R.string.d2));
    }
}
