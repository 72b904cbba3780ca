/*
 * When a remote user goes offline, ends the call through handleRemoteHangup with a string
 * resource, the same one ConnectionInterruptedTask uses, unless the activity is already finishing.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import com.chat.videochat.R;

class UserOfflineTask implements Runnable {
    final CallEventHandler eventHandler;

    UserOfflineTask(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        if(this.eventHandler.activity.isFinishing()) {
            return;
        }

        SingleTalkCallActivity activity = this.eventHandler.activity;
        String message = this.eventHandler.activity.getString(R.string.d2);
        activity.handleRemoteHangup(message);
    }
}
