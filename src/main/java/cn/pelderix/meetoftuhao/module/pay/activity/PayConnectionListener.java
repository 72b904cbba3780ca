/*
 * Once the billing connection is up, asks the pay channel for the details of the one product that
 * matches the activity's selected pay tag. Disconnection and connection errors are ignored.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import java.util.ArrayList;
import java.util.List;

import cn.pelderix.meetoftuhao.module.pay.channel.PayChannel;

class PayConnectionListener implements PayChannel.BillingConnectionListener {
    final PayActivity1 activity;

    PayConnectionListener(final PayActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        final List<String> skuIdList = new ArrayList<String>();
        // The tag id becomes the product id as a decimal string.
        skuIdList.add("" + this.activity.payTag.getId());
        this.activity.payChannel.querySkuDetails(skuIdList, null);
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onError() {
    }
}
