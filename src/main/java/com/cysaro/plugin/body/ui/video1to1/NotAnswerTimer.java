/*
 * Ringing timeout for the call screen. The countdown does no work per tick. When it ends, it
 * checks the activity's inCall and finishing flags, then stops the ringtone and vibration. It then
 * sends a signature and a call report, both chosen by callType, resets the host's calling state
 * and calls prepareFinish on the activity.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.os.CountDownTimer;

import com.cysaro.plugin.core.PluginManager;

/**
 * Counts down the time a call may ring. When it runs out unanswered, the call is withdrawn
 * (outgoing) or refused (incoming) and the screen closes.
 */
class NotAnswerTimer extends CountDownTimer {

    final VideoChatViewActivity activity;
    final int timerTaskId;

    NotAnswerTimer(VideoChatViewActivity activity, long millisInFuture, long countDownInterval, int timerTaskId) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerTaskId = timerTaskId;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // If the call was answered or the screen is closing, the timeout does nothing, so a timer
        // left running after the call connects has no effect.
        if (activity.inCall || activity.isFinishing()) {
            return;
        }
        PluginManager.getInstance().recordEvent(13, "", "");
        activity.stopRingtone();
        activity.stopVibration();
        // callType 1 sends signature 2 and reports event 8. Any other value sends signature 3 and
        // reports event 5, which also carries the policy id.
        if (activity.callType == 1) {
            PluginManager.getInstance().getHostCommUtils().sendSignature(2, activity.buildSignatureParams());
            activity.callClient.reportCallEvent(8, activity.anchorId, activity.callId, 0, activity.logFilePath);
        } else {
            PluginManager.getInstance().getHostCommUtils().sendSignature(3, activity.buildSignatureParams());
            activity.callClient.reportCallEvent(5, activity.anchorId, activity.callId, activity.policyId, 0, activity.logFilePath);
        }
        PluginManager.getInstance().getHostCommUtils().setEnable();
        PluginManager.getInstance().getHostCommUtils().setLastCallingUserId("");
        PluginManager.getInstance().getHostCommUtils().setConnectTime(0);
        activity.prepareFinish();
    }
}
