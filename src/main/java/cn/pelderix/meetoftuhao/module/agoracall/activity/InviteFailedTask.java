/*
 * Ends the call screen on the UI thread when the invitation could not be sent. It reports this
 * through handleRemoteHangup with a fixed string resource.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import com.chat.videochat.R;

/**
 * The invitation could not be delivered.
 */
class InviteFailedTask implements Runnable {
    final SingleTalkCallActivity activity;
    final String channelId;

    InviteFailedTask(SingleTalkCallActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        // Does nothing once the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        activity.handleRemoteHangup(activity.getString(R.string.cx));
    }
}
