/*
 * Forwards a gift-button click to the panel's giftClickListener, which has to be set through
 * setOnGiftClickListener before the first click.
 */
package com.cysaro.plugin.body.ui.views;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
    final InputPanel panel;

    GiftClickListener(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.giftClickListener.onGiftClick();
    }
}
