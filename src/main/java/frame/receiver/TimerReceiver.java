package frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.prefs.SharedPrefs;

/**
 * 系统广播接收 
 *  
 */
public class TimerReceiver extends BroadcastReceiver {
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Each tick advances the stored server time by the device time since the last tick (the
        // alarm is inexact, about a minute apart), or seeds it from the device clock when none is
        // stored yet.
        if("frame.servicetime".equals(intent.getAction())){
            if(!SharedPrefs.getBoolean("isSetServicetime")){
                long now = System.currentTimeMillis();
                long servicetime = SharedPrefs.getLong(context, "servicetime", -1);
                if(servicetime == -1){
                    servicetime = now;
                } else {
                    servicetime += now - SharedPrefs.getLong(context, "servicetime_tick", now - 1000);
                }
                // Checked again so a tick does not overwrite a value ServerTimeTask is writing at
                // the same moment.
                if(!SharedPrefs.getBoolean(context, "isSetServicetime")){
                    SharedPrefs.putLong(context, "servicetime", servicetime);
                    SharedPrefs.putLong(context, "servicetime_tick", now);
                }
            }
        }else if("frame.getservicetime".equals(intent.getAction())){
            startServerTimeSync();
        }
    }

    /**
     * 启动系统时间同步
     */
    private void startServerTimeSync(){
        new ServerTimeTask(this).start();
    }
}
