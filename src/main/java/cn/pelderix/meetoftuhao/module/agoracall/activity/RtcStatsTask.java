/*
 * On each stats update, reports an in-call state with 0 units and may end the call.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import io.agora.rtc.IRtcEngineEventHandler;

class RtcStatsTask implements Runnable {
    final CallEventHandler eventHandler;
    final IRtcEngineEventHandler.RtcStats stats;

    RtcStatsTask(CallEventHandler eventHandler, IRtcEngineEventHandler.RtcStats stats) {
        this.eventHandler = eventHandler;
        this.stats = stats;
    }

    @Override
    public void run() {
        if(this.eventHandler.activity.isFinishing()) {
            return;
        }

        SingleTalkCallActivity activity = this.eventHandler.activity;
        long time = System.currentTimeMillis();
        activity.reportCallState(1, 2, time, 0, this.eventHandler.activity.callType);
        // Ends the call when more than 10 units are used, the channel does not hold exactly 2
        // users and the remote side has not hung up; e.g. usedUnits 11 with users 1 calls
        // endCallIfNeeded.
        if(this.eventHandler.activity.usedUnits > 10 && this.stats.users != 2 && !this.eventHandler.activity.isHungUp) {
            this.eventHandler.activity.endCallIfNeeded();
        }

    }
}
