/*
 * Runnable passed through PayChannel.runWhenConnected that consumes one purchase by its token. It
 * hands the asynchronous result to a ConsumeResponseHandler, which reads the purchase and channel
 * back from this task.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

class ConsumeTask implements Runnable {
    final PayChannel manager;
    final Purchase purchase;

    ConsumeTask(PayChannel manager,Purchase purchase){
        this.manager=manager;
        this.purchase=purchase;
    }

    @Override
    public void run() {
        ConsumeParams.Builder params = ConsumeParams.newBuilder();
        params.setPurchaseToken(purchase.getPurchaseToken());
        final ConsumeParams consumeParams =params.build();
        manager.billingClient.consumeAsync(consumeParams,new ConsumeResponseHandler(this));
    }
}
