/*
 * Posts and cancels app notifications and checks whether notifications are allowed.
 * showNotification fills in the app label when the title is empty and picks a PendingIntent by
 * type: 1 returns to the caller's class, 2 opens the launch activity, and other values attach
 * none. It then builds the notification and posts it under the given ID. Below API 11 the
 * notification is built reflectively; otherwise it uses a custom layout with a time stamp. A
 * static notified flag is set on show and cleared one second later by ResetNotifiedTask on the
 * shared Timer.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.chat.videochat.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class NotificationHelper {

    /**
     * Posting again with the same ID replaces the notification already shown under that ID.
     */
    public static int launcherNotificationId = 5555;
    public static int defaultNotificationId = 6666;

    /**
     * Set on the caller's thread and cleared on the Timer's thread. It is package-private so that
     * ResetNotifiedTask can reset it.
     */
    static boolean notified;
    private static Timer timer = new Timer();

    private static PendingIntent getLaunchPendingIntent(Context context) {
        // NEW_TASK together with RESET_TASK_IF_NEEDED makes a tap bring the app's task forward the
        // way a launcher tap does. FLAG_UPDATE_CURRENT reuses a matching PendingIntent instead of
        // creating a new one.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getActivityPendingIntent(Context context) {
        // The intent targets the class of the passed context, with MAIN and LAUNCHER, so a tap
        // returns to that component.
        Intent intent = new Intent(context, context.getClass());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showNotification(Context context, String title, String content, int notificationId, int type) {
        if (TextUtils.isEmpty(title)) {
            title = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        }
        PendingIntent pendingIntent = null;
        // Any type other than 1 or 2 leaves the PendingIntent null, so tapping the notification
        // starts nothing.
        if (type == 1) {
            pendingIntent = getActivityPendingIntent(context);
        } else if (type == 2) {
            pendingIntent = getLaunchPendingIntent(context);
        }
        Notification notification = buildNotification(context, title, pendingIntent, content, type);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the legacy path returns null. When it does, nothing is posted, but the flag below
        // is still set.
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
        }
        // 标记已提示，1秒后重置
        if (!notified) {
            timer.schedule(new ResetNotifiedTask(), 1000L);
            notified = true;
        }
    }

    /**
     * 取消通知
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager noti = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        noti.cancel(notificationId);
    }

    private static Notification buildNotification(Context context, String title, PendingIntent pendingIntent,
                                                  String messageBody, int type) {

        Resources res = context.getResources();
        // The ticker text is looked up by resource name at runtime, so the package must contain a
        // string named rc_notification_ticker_text.
        int resId = res.getIdentifier("rc_notification_ticker_text", "string", context.getPackageName());
        String ticker = res.getString(resId);

        if (TextUtils.isEmpty(messageBody)) {
            // An empty message body is replaced with the R.string.xw text.
            messageBody = context.getString(R.string.xw);
        }

        Notification notification;
        // Below API 11 the notification is built with the old constructor, and setLatestEventInfo
        // is called through reflection. Any exception on this path returns null.
        if (Build.VERSION.SDK_INT < 11) {
            try {
                int notifyIcon = context.getApplicationInfo().icon;
                notification = new Notification(notifyIcon, ticker, System.currentTimeMillis());
                Method method = Notification.class.getMethod("setLatestEventInfo", Context.class, CharSequence.class,
                        CharSequence.class, PendingIntent.class);
                method.invoke(notification, context, title, messageBody, pendingIntent);
                if (type == 1) {
                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                    notification.flags = Notification.FLAG_NO_CLEAR;
                } else if (type == 2) {
                    // With type 2 the notification is dismissed when tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                }
                notification.defaults = Notification.DEFAULT_LIGHTS;
                return notification;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        int notifyIcon = context.getApplicationInfo().icon;

        // The custom layout receives the app icon, the title, the body and the current HH:mm time.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.ae);
        remoteViews.setImageViewResource(R.id.fm, notifyIcon);
        remoteViews.setTextViewText(R.id.fn, title);
        remoteViews.setTextViewText(R.id.fl, messageBody);
        remoteViews.setTextViewText(R.id.fo, formatCurrentTime());

        android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(context);
        mBuilder.setContent(remoteViews);
        mBuilder.setSmallIcon(notifyIcon);
        mBuilder.setTicker(ticker);
        mBuilder.setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setFullScreenIntent(null, true);
        }

        // Type 1 stays ongoing. Type 2 can be swiped away and auto-cancels when tapped. Other
        // types keep the builder defaults.
        if (type == 1) {
            mBuilder.setOngoing(true);
        } else if (type == 2) {
            mBuilder.setOngoing(false);
            mBuilder.setAutoCancel(true);
        }

        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        notification = mBuilder.build();

        return notification;
    }

    private static String formatCurrentTime() {
        // Uses a 24-hour clock, so a quarter past two in the afternoon prints as 14:15. A new
        // formatter is made on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    /**
     * 判断是否打开通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // Before KitKat nothing is checked and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class<?> appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
                // Its value is passed to checkOpNoThrow, and only MODE_ALLOWED counts as enabled.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
