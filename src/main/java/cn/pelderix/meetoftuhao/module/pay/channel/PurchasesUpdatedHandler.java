/*
 * Purchase listener registered when the billing client is built; it receives the result of each
 * billing flow and routes it. An OK result with a list sends every purchase to handlePurchase,
 * which consumes it. A user cancel calls onCancelled. Every other case, including OK with a null
 * list, calls onError on the purchase listener.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import app.prefs.LogUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * 订单更新监听
 */
class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    final PayChannel manager;

    PurchasesUpdatedHandler(PayChannel manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        LogUtil.log("GoogleInBillings","onPurchasesUpdated: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            LogUtil.log("GoogleInBillings",purchases.toString());
            // Each purchase is handled on its own, so one update can lead to several consumes and
            // several onPurchased calls.
            for (Purchase purchase : purchases) {
                manager.handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 用户取消订单
            LogUtil.log("GoogleInBillings","\u53d6\u6d88\u8ba2\u5355");
            if(manager.purchaseListener!=null){
                manager.purchaseListener.onCancelled();
            }
        } else {
            // 其它订单错误
            LogUtil.log("GoogleInBillings","\u8ba2\u5355\u9519\u8bef");
            if(manager.purchaseListener!=null){
                manager.purchaseListener.onError();
            }
        }
    }
}
