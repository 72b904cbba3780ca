/*
 * Receives purchase outcomes from the pay channel for PayActivity1. A cancel or an error shows a
 * short toast. A completed purchase goes on to requestCashPay.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Context;
import android.widget.Toast;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.module.pay.channel.PayChannel;

class PayChannelCallback implements PayChannel.PurchaseListener {
    final PayActivity1 activity;

    PayChannelCallback(final PayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        Toast.makeText((Context) this.activity, (CharSequence) this.activity.getString(R.string.zm), 0).show();
    }

    @Override
    public void onError() {
        Toast.makeText((Context) this.activity, (CharSequence) this.activity.getString(R.string.zn), 0).show();
    }

    @Override
    public void onPurchased(final String s, final String s2) {
        // The two purchase strings are passed on unchanged with the activity's current orderId, so
        // orderId must be set before the purchase starts.
        this.activity.requestCashPay(this.activity.orderId, s, s2);
    }
}
