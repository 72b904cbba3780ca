/*
 * Takes RongCloud push notifications and shows them through NotificationHelper instead of letting
 * the library display them.
 */
package cn.pelderix.meetoftuhao.recevier;

import android.content.Context;

import cn.pelderix.meetoftuhao.utils.NotificationHelper;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * Receives RongCloud push notifications and shows them through the app's own notification (titled
 * with the app label), which opens the app when tapped.
 */
public class RongIMNotificationReceiver extends PushMessageReceiver {

    /**
     * Returns true: the app shows the notification itself.
     */
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        // The push content is forwarded unchanged to the helper below.
        CustomRongNotificationInterface.showNotification(context, message);
        return true;
    }

    /**
     * Returns false: the tap is left to the notification's own intent.
     */
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
        return false;
    }

    /**
     * Static holder, so the display code can be called without a receiver instance.
     */
    public static class CustomRongNotificationInterface {

        public static void showNotification(Context context, PushNotificationMessage message) {
            // The title is passed as null and the push content as the text. The id is always
            // defaultNotificationId, and 2 is passed as it stands.
            NotificationHelper.showNotification(context, null, message.getPushContent(),
                    NotificationHelper.defaultNotificationId, 2);
        }
    }
}
