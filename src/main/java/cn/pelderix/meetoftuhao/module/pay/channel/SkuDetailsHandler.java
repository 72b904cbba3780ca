/*
 * Receives the answer to a SKU details query started by SkuQueryTask. Only an OK answer with a
 * non-empty list is stored in the channel's skuDetailsList and passed to the task's callback. An
 * empty list or an error code is only logged, so the callback never fires and a purchase waiting
 * on it does not start.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import app.prefs.LogUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

class SkuDetailsHandler implements SkuDetailsResponseListener{
    final SkuQueryTask querier;

    SkuDetailsHandler(SkuQueryTask querier) {
        this.querier = querier;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        LogUtil.log("GoogleInBillings","onSkuDetailsResponse\uff1a"+billingResult.getResponseCode()+" "+skuDetailsList);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                // 根据SKU查到商品
                querier.manager.skuDetailsList = skuDetailsList;
                if(querier.callback!=null){
                    querier.callback.onSuccess(skuDetailsList);
                }
            } else {
                LogUtil.log("GoogleInBillings","\u672a\u627e\u5230\u5bf9\u5e94\u7684Google\u5185\u8d2d\u5546\u54c1");
            }
        } else {
            LogUtil.log("GoogleInBillings","\u8c03\u8d77Google\u5546\u54c1\u9875\u5931\u8d25:"+"\u9519\u8bef\u4ee3\u7801"+billingResult.getResponseCode());
        }

    }
}
