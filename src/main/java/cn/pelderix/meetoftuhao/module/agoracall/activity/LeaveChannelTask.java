/*
 * Runs on the UI thread after the local user leaves the channel. It marks the channel left, which
 * stops ErrorTask from sending a second report, and cancels the activity's timers. For a normal
 * end it sends a chat message with the call's total duration, records that an audio call happened,
 * reports the final state with that duration and schedules message 666 one second later. When a
 * retry is pending it only reports with 0 duration.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.SharedPrefs;
import io.agora.rtc.IRtcEngineEventHandler;
import io.rong.message.TextMessage;

class LeaveChannelTask implements Runnable {
    final CallEventHandler eventHandler;
    final IRtcEngineEventHandler.RtcStats stats;

    LeaveChannelTask(CallEventHandler eventHandler, IRtcEngineEventHandler.RtcStats stats) {
        this.eventHandler = eventHandler;
        this.stats = stats;
    }

    @Override
    public void run() {
        if(this.eventHandler.activity.isFinishing()) {
            return;
        }
        this.eventHandler.activity.isChannelLeft = true;
        this.eventHandler.activity.cancelTimers();
        if(!this.eventHandler.activity.isRetryPending) {
            int signalingType = this.eventHandler.activity.signalingType;
            // The 1001 and 1002 branches differ only in the last argument: the call partner's id
            // for 1001, the current user's id for 1002; other types send no message.
            if(signalingType == 1001) {
                this.eventHandler.activity.sendRongExtraMessage("/AudioTalk", TextMessage.obtain(this.eventHandler.activity.getString(R.string.xo) + this.eventHandler.activity.formatDuration((long)this.stats.totalDuration)), this.eventHandler.activity.callUser.getUserId().toString(), this.eventHandler.activity.callUser.getUserId().toString());
            } else if(signalingType == 1002) {
                this.eventHandler.activity.sendRongExtraMessage("/AudioTalk", TextMessage.obtain(this.eventHandler.activity.getString(R.string.xo) + this.eventHandler.activity.formatDuration((long)this.stats.totalDuration)), this.eventHandler.activity.callUser.getUserId().toString(), MyApplication.currentUser.getUserId().toString());
            }
            // Stored only on the normal-end path, so a call that ends with a retry pending does
            // not set this flag.
            SharedPrefs.putBoolean("everAudioCall",true);

            SingleTalkCallActivity activity = this.eventHandler.activity;
            long time = System.currentTimeMillis();
            activity.reportCallState(2, 4, time, this.stats.totalDuration, this.eventHandler.activity.callType);
            this.eventHandler.activity.uiHandler.sendEmptyMessageDelayed(666, 1000L);
        } else {
            SingleTalkCallActivity activity = this.eventHandler.activity;
            long time = System.currentTimeMillis();
            activity.reportCallState(2, 4, time, 0, this.eventHandler.activity.callType);
        }
    }
}
