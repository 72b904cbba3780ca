/*
 * Broadcast receiver held by the call screen. Any broadcast it gets stops the video and closes
 * that screen, whatever the intent carries.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A payment made while the call screen waited (the VIP page it opened) ends the ringing call.
 */
class PaymentSuccessReceiver extends BroadcastReceiver {
    final VideoConverseActivity activity;

    PaymentSuccessReceiver(VideoConverseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Playback is stopped before the screen is told to close.
        activity.stopVideo();
        activity.finish();
    }
}
