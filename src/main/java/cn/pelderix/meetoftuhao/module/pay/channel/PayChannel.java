/*
 * Wraps a Play Billing client for one-time in-app products. initialize builds the client with
 * PurchasesUpdatedHandler as its purchase listener and starts connecting. Later billing calls are
 * wrapped as Runnables and passed to runWhenConnected, which runs them at once when connected or
 * after a new connection's setup succeeds. A purchase goes from SKU lookup (cached in
 * skuDetailsList) to the billing flow, then to handlePurchase and ConsumeTask; only a successful
 * consume reports onPurchased. initialize must come before any other call, since billingClient is
 * null until then.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import android.app.Activity;

import app.prefs.LogUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Google充值管理类
 */
public class PayChannel {
    BillingConnectionListener purchaseUpdateListener;
    /**
     * Details from the last non-empty SKU query, reused by purchase so later purchases skip the
     * lookup.
     */
    List<SkuDetails> skuDetailsList;
    PurchaseListener purchaseListener;
    /**
     * Changed only by BillingSetupListener: true after an OK setup, false after a disconnect.
     */
    boolean connected=false;
    BillingClient billingClient;
    Activity activity;
    public static PayChannel create(){
        PayChannel payChannel=new PayChannel();
        return payChannel;
    }

    /**
     * 配置支付功能
     * @param purchaseUpdateListener 连接状态监听器
     */
    public PayChannel initialize(Activity activity, BillingConnectionListener purchaseUpdateListener) {
        this.activity =activity;
        this.purchaseUpdateListener=purchaseUpdateListener;
        BillingClient.Builder builder = BillingClient.newBuilder(
                activity).setListener(new PurchasesUpdatedHandler(this));

        //启用待处理订单
        builder.enablePendingPurchases();
        billingClient = builder.build();
        // No task waits on this first connection; calls made before it finishes start their own.
        connectThen(null);
        return this;
    }

    private void connectThen(Runnable runnable){
        // Establish connection to billing client.
        billingClient.startConnection(new BillingSetupListener(this,runnable));
    }

    /**
     * 处理购买
     * @param purchase 购买订单
     */
    void handlePurchase(Purchase purchase) {
        // 如果是已购买状态
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Pending purchases skip this block and are not consumed; acknowledged ones are logged
            // and skipped.
            LogUtil.log("GoogleInBillings","\u8ba2\u5355\u786e\u8ba4\u72b6\u6001\uff1a"+purchase.isAcknowledged());
            // 如果未确认
            if (!purchase.isAcknowledged()) {
                // 消耗订单
                consume(purchase);
            }
        }
    }

    /**
     * 恢复购买：查找指定商品的未消耗订单并补全消耗
     */
    public void restorePurchase(String productId) {
        // 查询Google Play的所有购买记录
        try {

            // A synchronous query made directly on billingClient, not through runWhenConnected;
            // any exception is only printed.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            BillingResult billingResult = purchasesResult.getBillingResult();
            List<Purchase> mList = purchasesResult.getPurchasesList();

            // 判断是否拿到购买列表
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && mList != null) {
                // 查看购买中第一个指定商品
                for (Purchase purchase : mList) {
                    if (purchase.getSku().equals(productId)) {
                        // 如果该商品未被确认
                        if (!purchase.isAcknowledged()) {
                            // 查询到未消耗订单，补全流程
                            LogUtil.log("GoogleInBillings","\u53d1\u73b0\u672a\u6d88\u8017\u5546\u54c1");
                            consume(purchase);
                        }
                        // Stops at the first purchase for productId, so at most one purchase is
                        // consumed per call.
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询Google上指定商品ID的商品
     * @param skuIds 商品列表
     * @param callback 商品信息回调
     */
    public void querySkuDetails(List<String> skuIds, SkuDetailsCallback callback){
        // 启动商品查询任务
        runWhenConnected(new SkuQueryTask(this, skuIds, callback));
    }

    /**
     * 执行商品购买
     * @param sku 商品ID
     */
    public PayChannel purchase(String sku){
        // Any non-empty cache is searched as is; no new query is made from this branch.
        if(this.skuDetailsList!=null&&skuDetailsList.size()>0){
            // 找到并购买商品
            findAndPurchase(this.skuDetailsList,sku);
        }else {
            List<String> skuIds = new ArrayList<>();
            // SkuListResultHandler caches the answer and then launches the flow for this SKU.
            skuIds.add(sku);
            // 未查询到商品信息，先查询商品信息,再做内购尝试
            querySkuDetails(skuIds,new SkuListResultHandler(this, sku));
        }
        return this;
    }

    /**
     * 从商品列表中查到商品，并尝试购买
     * @param skuDetails 商品列表
     * @param sku 购买的商品Id
     */
    void findAndPurchase(List<SkuDetails> skuDetails, String sku) {
        // Only the first exact SKU match is used; with no match nothing is launched and no
        // listener is called.
        for (SkuDetails detail : skuDetails) {
            if (detail.getSku().equals(sku)) {
                // 找到商品则调用谷歌商品页
                launchBillingFlow(detail);
                break;
            }
        }
    }

    /**
     * 执行商品购买，调起渠道商品页
     * @param details 商品信息
     */
    private void launchBillingFlow(SkuDetails details){
        runWhenConnected(new PurchaseFlowTask(this,details));
    }

    /**
     * 消耗商品
     * @param purchase 购买记录
     */
    private void consume(Purchase purchase) {
        runWhenConnected(new ConsumeTask(this,purchase));
    }

    /**
     * When not connected, each call starts its own connection and its task runs from that setup
     * callback.
     */
    private void runWhenConnected(Runnable runnable){
        if(connected){
            runnable.run();
        }else{
            // 连接成功后再执行
            connectThen(runnable);
        }
    }

    /**
     * 查询商品详情回调
     */
    public interface SkuDetailsCallback{
        void onSuccess(List<SkuDetails> skus);
    }

    /**
     * Results that arrive while this listener is null are dropped, so set it before purchasing.
     */
    public void setPurchaseListener(PurchaseListener listener){
        this.purchaseListener=listener;
    }

    /**
     * 谷歌充值过程回调
     */
    public interface PurchaseListener{
        /**
         * 充值成功后调
         * @param orderId  渠道订单ID
         * @param purchseToken 订单验证Id
         */
        void onPurchased(String orderId, String purchseToken);

        /**
         * 取消订单
         */
        void onCancelled();

        /**
         * 订单错误
         */
        void onError();
    }

    public interface BillingConnectionListener {
        void onDisconnected();
        void onConnected();
        void onError();
    }
}
