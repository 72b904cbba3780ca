/*
 * Holds a GiftActivity as the PluginManager state listener that the activity registers in onCreate
 * and clears in onDestroy.
 */
package com.cysaro.plugin.body.ui.videodating;

import com.cysaro.plugin.core.PluginManager;

public final class GiftWalletListener implements PluginManager.StateListener {
    private final GiftActivity activity;

    public GiftWalletListener(GiftActivity giftActivity) {
        activity = giftActivity;
    }

}
