/*
 * Receives the billing client's connection callbacks for one PayChannel. An OK setup marks the
 * channel connected, notifies its connection listener, then runs the task that was waiting for
 * this connection. Any other code only reports onError. A disconnect clears the connected flag, so
 * the next runWhenConnected call opens a new connection before running its task.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import app.prefs.LogUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

class BillingSetupListener implements BillingClientStateListener{
    final PayChannel manager;
    final Runnable onSetupComplete;
    BillingSetupListener(PayChannel manager,Runnable onSetupComplete){
        this.manager=manager;
        this.onSetupComplete=onSetupComplete;
    }

    /**
     * 当客户端与Google Play结算服务连接完成时
     * @param billingResult 连接结果
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            LogUtil.log("GoogleInBillings","Google InBilling\u914d\u7f6e\u6210\u529f");
            // Set before the waiting task runs, so work queued from inside it runs at once instead
            // of opening another connection.
            manager.connected=true;
            //回调通知客户端可用
            if(manager.purchaseUpdateListener!=null){
                manager.purchaseUpdateListener.onConnected();
            }
            //如需要，回调可用
            if(onSetupComplete!=null){
                onSetupComplete.run();
            }
        } else {
            // The waiting task is not run on this branch, and connected keeps its previous value.
            LogUtil.log("GoogleInBillings","Google InBilling\u914d\u7f6e\u5931\u8d25\uff1a"+"\u9519\u8bef\u4ee3\u7801"+billingResult.getResponseCode());
            //回调通知客户端不可用
            if(manager.purchaseUpdateListener!=null){
                manager.purchaseUpdateListener.onError();
            }
        }
    }

    /**
     * 同Google Play结算服务断开连接后
     */
    @Override
    public void onBillingServiceDisconnected() {
        LogUtil.log("GoogleInBillings","Google InBilling\u65ad\u5f00\u8fde\u63a5");
        manager.connected=false;
        if(manager.purchaseUpdateListener!=null){
            manager.purchaseUpdateListener.onDisconnected();
        }
    }
}
