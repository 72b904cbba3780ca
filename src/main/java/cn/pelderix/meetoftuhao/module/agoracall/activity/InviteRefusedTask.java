/*
 * Ends the call screen on the UI thread when the peer refuses. It uses the same string resource
 * the activity shows when the call-talk reply finds no partner.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import com.chat.videochat.R;

/**
 * The callee refused the invitation (or was busy).
 */
class InviteRefusedTask implements Runnable {
    final SingleTalkCallActivity activity;
    final String channelId;

    InviteRefusedTask(SingleTalkCallActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.handleRemoteHangup(activity.getString(R.string.cw));
    }
}
