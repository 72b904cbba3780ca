/*
 * The engine is built in run() on a background thread. Views and further steps are then posted to
 * the main thread with runOnUiThread. If create fails, rtcEngine stays null and the posted block
 * still runs. It skips the two surfaces and the preview, but still sets rtcPending, starts the
 * heartbeat thread, and either sends the invitation or handles a pending accept.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.view.SurfaceView;

import com.cysaro.plugin.core.PluginManager;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/**
 * Creates the call's RTC engine and its two video views off the main thread, then on the main
 * thread starts the local preview and carries on the call: an outgoing call sends its invitation,
 * an incoming call the user already accepted joins the channel.
 */
class RtcEngineInitThread extends Thread {

    final VideoChatViewActivity activity;

    RtcEngineInitThread(VideoChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.rtcEngine = RtcEngine.create(activity.getApplicationContext(), "", activity.rtcEventHandler);
            activity.rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            PluginManager.getInstance().recordEvent(24, activity.callId, activity.anchorId);
        } catch (Exception e) {
            e.printStackTrace();
            activity.rtcEngine = null;
            PluginManager.getInstance().recordEvent(26, activity.callId, activity.anchorId);
        }
        activity.runOnUiThread(() -> {
            // The screen may have closed while the engine was being created. In that case nothing
            // further happens, not even the heartbeat start.
            if (activity.isFinishing()) {
                return;
            }
            if (activity.rtcEngine != null) {
                activity.localSurface = new SurfaceView(activity);
                activity.remoteSurface = new SurfaceView(activity);
                activity.startLocalPreview();
                activity.showLocalVideo();
            }
            activity.rtcPending = true;
            activity.heartbeatThread.start();
            if (activity.callType == 0) {
                PluginManager.getInstance().recordEvent(1, "", "");
                activity.inviteSent = true;
                PluginManager.getInstance().getHostCommUtils().sendSignature(0, activity.buildSignatureParams());
            } else if (activity.acceptPending) {
                activity.acceptPending = false;
                if (activity.rtcEnabled) {
                    activity.joinRtcChannel();
                    activity.callClient.reportCallEvent(11, activity.anchorId, activity.callId, 0, activity.logFilePath);
                    PluginManager.getInstance().getHostCommUtils().sendSignature(1, activity.buildSignatureParams());
                } else {
                    activity.showRechargeDialog();
                }
            }
        });
    }
}
