/*
 * Callback that purchase uses when no SKU details are cached: it stores the returned list and
 * launches the flow for the requested SKU if the list is non-empty.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

class SkuListResultHandler implements PayChannel.SkuDetailsCallback {
    final PayChannel manager;
    final String sku;
    SkuListResultHandler(PayChannel manager,String sku){
        this.manager=manager;
        this.sku=sku;
    }

    @Override
    public void onSuccess(List<SkuDetails> skus) {
        manager.skuDetailsList=skus;
        if(skus!=null&&skus.size()>0){
            manager.findAndPurchase(skus,sku);
        }
    }
}
