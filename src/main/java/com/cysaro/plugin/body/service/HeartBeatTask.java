/*
 * Timer task that sends one heartbeat with the service's anchorId and callId each time it fires,
 * and does nothing once running is cleared.
 */
package com.cysaro.plugin.body.service;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask {
    final HeartBeatService service;

    HeartBeatTask(HeartBeatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if(service.running) {
            service.videoCall.sendHeartBeat(service.anchorId, service.callId);
        }
    }
}
