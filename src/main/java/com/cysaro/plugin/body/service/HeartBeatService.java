/*
 * Bound service that keeps a call alive by sending a heartbeat every minute while something is
 * bound. onBind stores anchorId and callId, creates the video client with HeartBeatHandler for its
 * replies, and starts a Timer running HeartBeatTask. Unbinding, or a failure reply in
 * HeartBeatHandler, calls stopHeartBeat, which clears the shared running flag, cancels the timer
 * and destroys the client.
 */
package com.cysaro.plugin.body.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.body.model.video.CallSignalClient;
import com.cysaro.plugin.body.model.video.OneToOneVideoImpl;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeatService extends Service {

    private static long heartBeatInterval = 60 * 1000;

    String anchorId = "";
    String callId = "";
    /**
     * Read by HeartBeatTask on the Timer thread; once false, a task that is already queued skips
     * its send.
     */
    boolean running = false;
    private Timer timer = null;
    private Handler heartBeatHandler = new HeartBeatHandler(this);
    private TimerTask heartBeatTask = null;
    CallSignalClient videoCall = null;

    @Override
    public IBinder onBind(Intent intent) {
        Log.e("ralph", "service onBind");
        anchorId = intent.getStringExtra("anchorId");
        callId = intent.getStringExtra("callId");
        videoCall = new OneToOneVideoImpl(heartBeatHandler);
        startHeartBeat();
        // No binder is returned, so binding only controls how long the heartbeat runs.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("ralph", "service unbind");
        stopHeartBeat();
        return super.onUnbind(intent);
    }

    private void startHeartBeat(){
        timer = new Timer();
        heartBeatTask = new HeartBeatTask(this);
        running = true;
        if (timer == null) {
            Intent sendIntent = new Intent();
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setAction("heart_beat_fail");
            PluginManager.getInstance().getContext().sendBroadcast(sendIntent);
        } else {
            // The first beat comes one full interval after binding (60 * 1000 = 60000 ms), and
            // then one every 60000 ms.
            timer.schedule(heartBeatTask, heartBeatInterval, heartBeatInterval);
        }
    }

    final void stopHeartBeat(){
        running = false;
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }
        // videoCall is set only in onBind, so this needs onBind to have run. It can be reached
        // from both a failure reply and onUnbind.
        videoCall.destroy();
    }
}
