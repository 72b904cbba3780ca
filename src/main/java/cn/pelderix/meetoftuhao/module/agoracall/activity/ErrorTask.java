/*
 * On an engine error, reports a final call state and ends the call, unless the activity is
 * finishing.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

class ErrorTask implements Runnable {
    final CallEventHandler eventHandler;

    ErrorTask(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        if(this.eventHandler.activity.isFinishing()) {
            return;
        }

        // The report is skipped once the channel was left, because LeaveChannelTask has already
        // sent its own report.
        if(!this.eventHandler.activity.isChannelLeft) {
            SingleTalkCallActivity activity = this.eventHandler.activity;
            long time = System.currentTimeMillis();
            int units;
            if(this.eventHandler.activity.isRetryPending) {
                // A pending retry reports 0 units; otherwise the units used so far.
                units = 0;
            } else {
                units = this.eventHandler.activity.usedUnits;
            }

            activity.reportCallState(2, 4, time, units, this.eventHandler.activity.callType);
        }
        // The present text is re-enabled before finishCall whether or not a report was sent.
        this.eventHandler.activity.presentText.setEnabled(true);
        this.eventHandler.activity.finishCall();
    }
}
