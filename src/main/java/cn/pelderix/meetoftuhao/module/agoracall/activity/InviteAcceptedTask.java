/*
 * Runs on the UI thread after the peer accepts this side's call invitation, moving the activity
 * from ringing to joining the channel.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

/**
 * The callee accepted the invitation: the ringing stops and the caller joins the channel.
 */
class InviteAcceptedTask implements Runnable {
    final SingleTalkCallActivity activity;
    final String channelId;

    InviteAcceptedTask(SingleTalkCallActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.isOutgoingCall = false;
        // Stops the ringtone, timers and vibration before joining, so none of them carry into the
        // call.
        activity.releaseCallResources();
        activity.joinChannel(channelId);
    }
}
