/*
 * Turns a purchase-success broadcast into a success message for PayActivity1's handler, so a
 * payment confirmed elsewhere takes the same path as one confirmed by an order query.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

class PaySuccessReceiver extends BroadcastReceiver {
    final PayActivity1 activity;

    PaySuccessReceiver(final PayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i("PaySuccessNotification", "收到广播");
        try {
            final String change = intent.getStringExtra("dataChangeType");
            final int payType = intent.getIntExtra("payType", -1);
            // Only the three success change types act; any other broadcast is ignored.
            if (TextUtils.equals(change, "VIPSuccess") || TextUtils.equals(change, "buyCoinSuccess") || TextUtils.equals(change, "buyStampSuccess")) {
                // Cancels any pending order-query task so it cannot post a second result after
                // this one.
                this.activity.handler.removeCallbacks(this.activity.queryOrderTask);
                final Message msg = Message.obtain(this.activity.handler);
                // Maps the payType extra to one of the result codes that PayResultHandler handles;
                // for example, payType 16 becomes 801.
                switch (payType) {
                    case 17: {
                        msg.what = 800;
                        break;
                    }
                    case 16: {
                        msg.what = 801;
                        break;
                    }
                    case 18: {
                        msg.what = 802;
                        break;
                    }
                    case 1: {
                        msg.what = 803;
                        break;
                    }
                }
                // A fixed body of ret 0 and stat 1 makes PayResultHandler take its success branch.
                final JSONObject json = new JSONObject();
                json.put("ret", 0);
                json.put("stat", 1);
                msg.obj = json;
                msg.sendToTarget();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
