/*
 * Asks a time server for its clock on its own thread and stores the answer in shared preferences
 * for TimerReceiver, which advances the stored value on each tick. The request is a JSON object
 * with method GetSysTime, sent to the URL in the app.timeUrl system property or to its default.
 */
package frame.receiver;

import app.net.SettingInfoThread;
import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;
import app.prefs.LogUtil;

import frame.base.RetryThread;

import org.json.JSONException;
import org.json.JSONObject;

class ServerTimeTask extends RetryThread{
    final TimerReceiver receiver;
    ServerTimeTask(TimerReceiver timerReceiver) {
        this.receiver = timerReceiver;
    }
    @Override
    public void run() {
        long start = System.currentTimeMillis();
        
        SettingInfoThread mobileInfoThread = new SettingInfoThread();
        JSONObject obj = new JSONObject();
        try {
            obj.put("method", "GetSysTime");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ApiResponse lr = mobileInfoThread.request(
                System.getProperty("app.timeUrl", "http://203.0.113.10:9020/Interface.aspx"),
                obj);

        long end = System.currentTimeMillis();
        if (lr.getJson() != null && lr.getJson().optBoolean("result")) {
            long delay = end - start;
            // Only answers within five seconds are stored, and half the round trip is added to the
            // server time: a reply of 1000 seconds after a 400 ms round trip stores 1,000,200 ms.
            if (delay < 5000) {
                // The flag stays true while the two values are written, and TimerReceiver skips
                // its tick update while it is set.
                SharedPrefs.putBoolean(receiver.context, "isSetServicetime", true);
                long servicetime = lr.getJson().optLong("time") * 1000;
                LogUtil.log("返回时间", "返回时间:" + servicetime);
                servicetime += delay / 2;
                
                SharedPrefs.putLong(receiver.context,"servicetime", servicetime);
                // The next tick adds the time from here on.
                SharedPrefs.putLong(receiver.context,"servicetime_tick", end);
                SharedPrefs.putBoolean(receiver.context,"isSetServicetime", false);
                return;
            }
        }
        // When retryUpTo(3) returns true the run ends here; otherwise the response is logged.
        if (retryUpTo(3)) {
            return;
        }
        LogUtil.log("result", "result:" + lr.getJson());
    }
};
