/*
 * When the connection is lost, asks the activity to leave the channel, skipping this once the
 * activity is finishing.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

class ConnectionLostTask implements Runnable {
    final CallEventHandler eventHandler;

    ConnectionLostTask(CallEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        if(this.eventHandler.activity.isFinishing()) {
            return;
        }

        this.eventHandler.activity.leaveChannel();
    }
}
