/*
 * Runnable passed through runWhenConnected that opens the Play purchase screen for one SkuDetails
 * on the channel's activity. Only the launch result is checked: a non-OK code is logged and no
 * listener is told. The purchase outcome arrives later in PurchasesUpdatedHandler.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import app.prefs.LogUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

class PurchaseFlowTask implements Runnable {
    final PayChannel manager;
    final SkuDetails skuDetails;
    PurchaseFlowTask(PayChannel manager,SkuDetails skuDetails){
        this.manager=manager;
        this.skuDetails=skuDetails;
    }

    @Override
    public void run() {
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);
        BillingResult billingResult =manager.billingClient.launchBillingFlow(manager.activity,flowParams.build());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            LogUtil.log("GoogleInBillings","\u8c03\u8d77Google\u5546\u54c1\u9875\u5931\u8d25:"+"\u9519\u8bef\u4ee3\u7801"+billingResult.getResponseCode());
        }
    }
}
