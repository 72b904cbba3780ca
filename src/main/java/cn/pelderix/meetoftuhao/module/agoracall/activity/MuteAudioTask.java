package cn.pelderix.meetoftuhao.module.agoracall.activity;

/**
 * Posted on the UI thread when a remote user changes mute state.
 */
class MuteAudioTask implements Runnable {
    final CallEventHandler eventHandler;

    MuteAudioTask(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        if(this.eventHandler.activity.isFinishing()) {
        }

    }
}
