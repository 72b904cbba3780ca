package frame.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import frame.receiver.TimerReceiver;

/**
 * 系统时间同步服务
 */
public class SysTimeService extends Service
{
    

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /*
     * Creates the broadcast that advances the locally kept server time.
     * Used by {@link #startAlarms}
     */
    private PendingIntent createTimeTickIntent() {
        Intent intent = new Intent(SysTimeService.this, TimerReceiver.class);
        intent.setAction("frame.servicetime");

        // Both PendingIntents use request code 0 but differ by action, so they stay distinct and
        // do not replace each other.
        return PendingIntent.getBroadcast(SysTimeService.this, 0, intent, 0);
    }

    private PendingIntent createTimeQueryIntent() {
        Intent intent = new Intent(SysTimeService.this, TimerReceiver.class);
        intent.setAction("frame.getservicetime");

        return PendingIntent.getBroadcast(SysTimeService.this, 0, intent, 0);
    }
    /**
    *
    * Starts the time service alarms:
    * <ul>
    * <li>Local clock update every second</li>
    * <li>Server time query every ten minutes</li>
    * </ul>
    * 
    */
   public void startAlarms() {
       PendingIntent tickIntent = createTimeTickIntent();
       AlarmManager mgrtc = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
       // Asks for every 1000 ms without waking the device; the platform fires it inexactly and at
       // least a minute apart, so TimerReceiver adds the time that has passed.
       mgrtc.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), 1000, tickIntent);
       
       PendingIntent queryIntent = createTimeQueryIntent();
       AlarmManager mgrqy = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
       // INTERVAL_HOUR / 6 is ten minutes; the first query fires immediately so the time is
       // corrected at start.
       mgrqy.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR / 6,
               queryIntent);
       
   }


   @Override
   public void onCreate() {
       // Alarms are scheduled when the service is created, so each creation re-registers them.
       startAlarms();
       super.onCreate();
   }


   @Override
   public void onDestroy() {
       super.onDestroy();
   }
    
}
