/*
 * Runs on the UI thread once the local user has joined the call channel. It marks the call
 * connected and sets local audio mute from isCallPending. If the other side has already hung up,
 * it ends the call at once. Otherwise it records an analytics event chosen by signalingType, shows
 * the connected UI, starts the timer and reports the call state.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import app.prefs.LogUtil;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;

class JoinChannelTask implements Runnable {
    final CallEventHandler eventHandler;

    JoinChannelTask(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        if(!this.eventHandler.activity.isFinishing()) {
            SingleTalkCallActivity activity = this.eventHandler.activity;
            activity.isCallConnected = true;
            this.eventHandler.activity.rtcEngine.muteLocalAudioStream(this.eventHandler.activity.isCallPending);

            // The remote side hung up before the join finished; isRetryPending makes
            // LeaveChannelTask and ErrorTask later report 0 instead of real usage.
            if(this.eventHandler.activity.isHungUp) {
                LogUtil.Log2("add","通信 加入频道成功的回调(结束通话)对方已挂断");
                this.eventHandler.activity.isRetryPending = true;
                SingleTalkCallActivity hungUpActivity = this.eventHandler.activity;
                String message = this.eventHandler.activity.getString(R.string.cy);
                hungUpActivity.handleRemoteHangup(message);
            } else {
                // 1001 records the call-back answer; 1002 records the auto or the active answer
                // depending on isDelayedAudio; other types record nothing.
                if(this.eventHandler.activity.signalingType == 1001) {
                    MicrospotEvents.trackAudioTalkCallBackAnswer();
                } else if(this.eventHandler.activity.signalingType == 1002) {
                    if(this.eventHandler.activity.isDelayedAudio) {
                        MicrospotEvents.trackAudioTalkAutoCallAnswerSuccess();
                    } else {
                        MicrospotEvents.trackAudioTalkActiveCallAnswer();
                    }
                }

                LogUtil.Log2("add","通信 加入频道成功的回调(开始通话)");
                this.eventHandler.activity.showConnectedState();
                this.eventHandler.activity.startTimer(true);
                // Drops any pending 444 message on the activity's handler now that the call is
                // connected.
                this.eventHandler.activity.uiHandler.removeMessages(444);
                SingleTalkCallActivity connectedActivity = this.eventHandler.activity;
                connectedActivity.reportCallState(2, 2, System.currentTimeMillis(), 0, this.eventHandler.activity.callType);
            }
        }

    }
}
