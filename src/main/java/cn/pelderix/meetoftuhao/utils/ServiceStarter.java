/*
 * startServiceCompat chooses startService or startForegroundService by API level.
 * startForegroundCompat builds the notification such a service must show, creating a channel first
 * on API 26 and later.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts services so that they also start from the background on Android 8 and later: there the
 * service is started as a foreground service and told so by the "isFromBackground" extra, which
 * makes it call startForegroundCompat.
 */
public class ServiceStarter {

    private static final String CHANNEL_ID = "background_service";

    private static final int NOTIFICATION_ID = 1001;

    public static void startServiceCompat(Context context, Intent intent) {
        // From API 26 the system stops a service started this way, with an error, if it doesn't
        // call startForeground soon after. The extra tells the service it has to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("isFromBackground", true);
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Puts the service in the foreground with a quiet notification.
     */
    public static void startForegroundCompat(Service service) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists doesn't add a second one, so repeating
            // this on each call is harmless; IMPORTANCE_MIN keeps the notification silent and low
            // in the shade.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getPackageManager().getApplicationLabel(service.getApplicationInfo()),
                    NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        // startForeground rejects a notification without a small icon, so this line can't be
        // dropped.
        builder.setSmallIcon(android.R.drawable.stat_notify_sync);
        builder.setContentTitle(service.getPackageManager().getApplicationLabel(service.getApplicationInfo()));
        // Every service put in the foreground here uses the same id, 1001.
        service.startForeground(NOTIFICATION_ID, builder.build());
    }
}
