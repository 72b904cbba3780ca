/*
 * Runnable passed through runWhenConnected that queries in-app SKU details for its ID list.
 * SkuDetailsHandler reads manager and callback back from this task when the asynchronous answer
 * arrives.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.List;

class SkuQueryTask implements Runnable {
    final List skuIds;
    final PayChannel manager;
    final PayChannel.SkuDetailsCallback callback;
    SkuQueryTask(PayChannel manager,List skuIds,PayChannel.SkuDetailsCallback callback){
        this.manager=manager;
        this.skuIds=skuIds;
        this.callback=callback;
    }

    @Override
    public void run() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The type is fixed to INAPP, the same type restorePurchase queries.
        params.setSkusList(skuIds).setType(BillingClient.SkuType.INAPP);
        manager.billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsHandler(this));
    }
}
