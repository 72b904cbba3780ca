/*
 * Posted to the UI thread by CallEventHandler when the audio route changes; it only checks whether
 * the call activity is finishing.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

class AudioRouteTask implements Runnable {
    final CallEventHandler eventHandler;

    AudioRouteTask(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        if(this.eventHandler.activity.isFinishing()) {
        }

    }
}
