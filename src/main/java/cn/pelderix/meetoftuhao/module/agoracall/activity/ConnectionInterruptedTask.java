/*
 * On the UI thread, unless the activity is finishing, shows a toast with one string resource and
 * then ends the call through handleRemoteHangup with another. That second resource is the same one
 * UserOfflineTask uses when the remote user goes offline.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import com.chat.videochat.R;

class ConnectionInterruptedTask implements Runnable {
    final CallEventHandler eventHandler;

    ConnectionInterruptedTask(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        if(!this.eventHandler.activity.isFinishing()) {
            SingleTalkCallActivity activity = this.eventHandler.activity;
            String toastText = this.eventHandler.activity.getString(R.string.n2);
            activity.showMessageToast(toastText);
            SingleTalkCallActivity hangupActivity = this.eventHandler.activity;
            String hangupText = this.eventHandler.activity.getString(R.string.d2);
            hangupActivity.handleRemoteHangup(hangupText);
        }

    }
}
