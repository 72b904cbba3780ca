/*
 * Runs on its own thread. If the activity still holds an engine, it clears that field first, so
 * later null checks see no engine, and then destroys the engine through the static
 * RtcEngine.destroy call.
 */
package com.cysaro.plugin.body.ui.video1to1;

import com.cysaro.plugin.media.DebugLog;

import io.agora.rtc.RtcEngine;

/**
 * Releases the call's RTC engine off the main thread.
 */
class RtcEngineDestroyThread extends Thread {

    final VideoChatViewActivity activity;

    RtcEngineDestroyThread(VideoChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.rtcEngine != null) {
            activity.rtcEngine = null;
            RtcEngine.destroy();
            DebugLog.log("RtcEngine", "RtcEngine.destroy()");
        }
    }
}
