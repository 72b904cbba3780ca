/*
 * Stand-in for the RongCloud push SDK (not served here): the receiver of push notifications that
 * an app extends to show them itself. There is no push service on this host, so no push arrives;
 * the app's own code calls its subclass directly.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** Returns true when the app shows the notification itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    /** Returns true when the app handles the tap itself. */
    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
