/*
 * Handles payment result messages on PayActivity1's handler. The four result codes share one path,
 * which closes the loading dialog and reads a JSON result from msg.obj. A result with ret 0 and
 * stat 1 counts as success and is announced once, by a toast, a success broadcast carrying the
 * chosen pay way, and statistics logging. Anything else shows an error toast and broadcasts a
 * failure.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.chat.videochat.R;

import org.json.JSONObject;

class PayResultHandler extends Handler {
    final PayActivity1 activity;

    PayResultHandler(final PayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 800:
            case 801:
            case 802:
            case 803: {
                this.activity.dismissDialog();
                // msg.obj must be a JSONObject; PaySuccessReceiver builds one with ret 0 and stat
                // 1.
                final JSONObject json = (JSONObject) msg.obj;
                if (json.optInt("ret") == 0 && json.optInt("stat") == 1) {
                    // The submitting flag lets only the first success through; while it is true,
                    // repeated success messages do nothing here.
                    if (!this.activity.submitting.get()) {
                        this.activity.submitting.compareAndSet(false, true);
                        Toast.makeText((Context) this.activity, (CharSequence) this.activity.getString(R.string.zp), 0).show();
                        this.activity.sendBroadcast(new Intent("action_order_payment_success").putExtra("way2pay", this.activity.selectedPayWay));
                        this.activity.logPayStatistics(msg);
                        break;
                    }
                    break;
                } else {
                    final PayActivity1 payActivity1 = this.activity;
                    payActivity1.showMessageToast(payActivity1.getString(R.string.zn));
                    // The failure broadcast always carries errCode "-2" and usewap true.
                    this.activity.sendBroadcast(new Intent("action_order_payment_failed").putExtra("way2pay", this.activity.selectedPayWay).putExtra("errCode", "-2").putExtra("errString", this.activity.getString(R.string.ox)).putExtra("usewap", true));
                    break;
                }
            }
        }
    }
}
