/*
 * Binding callbacks for the call screen's heartbeat service. Both connect and disconnect only
 * write a debug line with the call id read from the activity at that moment, and the binder passed
 * in is never kept.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cysaro.plugin.media.DebugLog;

/**
 * The call screen's binding to the heartbeat service; the service reports by broadcast, so the
 * binding only keeps it running for the call.
 */
class HeartBeatServiceConnection implements ServiceConnection {

    /**
     * The call screen whose callId each log line reads.
     */
    final VideoChatViewActivity activity;

    HeartBeatServiceConnection(VideoChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DebugLog.log("HeartBeat", "connected for call " + activity.callId);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugLog.log("HeartBeat", "disconnected for call " + activity.callId);
    }
}
