/*
 * Ends the call on the UI thread after an RTM logout, showing the same string resource as a failed
 * invitation through handleRemoteHangup.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import com.chat.videochat.R;

/**
 * The RTM client logged out during the call: no invitation can go on, so the call ends as a
 * failed one.
 */
class LogoutTask implements Runnable {
    final SingleTalkCallActivity activity;

    LogoutTask(SingleTalkCallActivity activity) {
        this.activity = activity;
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
