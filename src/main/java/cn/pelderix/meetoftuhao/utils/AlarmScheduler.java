/*
 * Builds a broadcast PendingIntent aimed at TimerReceiver and registers it with AlarmManager as a
 * repeating wake-up alarm.
 */
package cn.pelderix.meetoftuhao.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import frame.receiver.TimerReceiver;

/**
 * Schedules the daily alarm: once a day TimerReceiver gets "frame.getservicetime" and syncs the
 * server time.
 */
public class AlarmScheduler {

    /**
     * The first alarm goes off one day after startTime (ms since the epoch), then every day.
     */
    public static void scheduleDailyAlarm(Context context, long startTime) {
        Intent intent = new Intent(context, TimerReceiver.class);
        intent.setAction("frame.getservicetime");
        // The fixed request code 1 and the same intent make every call match one PendingIntent, so
        // a new call replaces the earlier alarm instead of adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. With startTime now, the first
        // alarm fires 86,400,000 ms later.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
