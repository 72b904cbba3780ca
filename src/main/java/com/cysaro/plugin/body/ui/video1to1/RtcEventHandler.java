/*
 * Each callback that touches the activity posts its work with runOnUiThread; onError only records
 * the code, on the thread that calls it. The handlers share state on the activity:
 * channelJoinState is 2 after a successful join and back to 0 after leaving, and remoteUid and
 * inCall are set when the anchor joins. NotAnswerTimer and onUserOffline read inCall.
 */
package com.cysaro.plugin.body.ui.video1to1;

import com.cysaro.plugin.core.PluginManager;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The RTC engine's events for the call screen, handled on the main thread: joining starts the
 * wait for the anchor's video, the anchor joining connects the call, the anchor turning her camera
 * off or on hides or shows her video, the anchor leaving ends it, leaving the channel closes the
 * screen.
 */
class RtcEventHandler extends IRtcEngineEventHandler {

    final VideoChatViewActivity activity;

    RtcEventHandler(VideoChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        activity.runOnUiThread(() -> {
            activity.channelJoinState = 2;
            PluginManager.getInstance().recordEvent(8, "success", "");
            // The no-answer wait is started only once the local join has succeeded, not when the
            // call screen opens.
            activity.noAnswerThread.start();
        });
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            PluginManager.getInstance().recordEvent(9, "", "");
            activity.remoteUid = uid;
            // Setting inCall is what later lets onUserOffline end the call and makes
            // NotAnswerTimer's finish do nothing.
            activity.inCall = true;
            activity.showRemoteVideo(uid);
            activity.noAnswerThread.onCallConnected();
        });
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        activity.runOnUiThread(() -> activity.setRemoteVideoHidden(uid, muted));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        activity.runOnUiThread(() -> {
            // If the anchor leaves before the call connected, nothing happens here. Only a
            // connected call on an open screen is ended, with reason 0.
            if (activity.inCall && !activity.isFinishing()) {
                activity.endCallWithReason(0);
            }
        });
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        activity.runOnUiThread(() -> {
            activity.channelJoinState = 0;
            // Leaving the channel is what closes the screen: resources are released asynchronously
            // first, then finish() is called.
            activity.releaseResourcesAsync();
            activity.finish();
        });
    }

    @Override
    public void onError(int err) {
        PluginManager.getInstance().recordEvent(28, "" + err, "");
    }

    @Override
    public void onConnectionLost() {
        // The loss is recorded even on a closing screen; handleDisconnect runs only while the
        // screen is still open.
        activity.runOnUiThread(() -> {
            PluginManager.getInstance().recordEvent(15, "lost", "");
            if (!activity.isFinishing()) {
                activity.handleDisconnect();
            }
        });
    }
}
