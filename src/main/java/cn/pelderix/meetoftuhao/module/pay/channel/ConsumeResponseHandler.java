/*
 * Handles the result of consuming a purchase. On OK it reports the purchase's order ID and token
 * to the channel's purchase listener, so a purchase only counts as delivered once it is consumed.
 * On failure it only logs.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import app.prefs.LogUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

class ConsumeResponseHandler implements ConsumeResponseListener{
    final ConsumeTask task;
    ConsumeResponseHandler(ConsumeTask task){
        this.task=task;
    }

    @Override
    public void onConsumeResponse(BillingResult responseCode, String purchaseToken) {
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //成功消耗商品
            LogUtil.log("GoogleInBillings","\u6d88\u8017\u5546\u54c1\u6210\u529f");

            //回调给客户端购买支付成功
            if(task.manager.purchaseListener!=null){
                // The IDs reported come from the task's purchase, not from the token argument of
                // this callback.
                task.manager.purchaseListener.onPurchased(task.purchase.getOrderId(),task.purchase.getPurchaseToken());
            }
        } else {
            LogUtil.log("GoogleInBillings","\u6d88\u8017\u5546\u54c1\u5931\u8d25");
        }
    }
}
