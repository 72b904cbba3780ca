/*
 * Forwards a click to the EmptyView's clickCallback, read at click time so later registrations
 * apply, and ignores the click while none is set.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.view.View;

class EmptyViewClickListener
        implements View.OnClickListener {
    EmptyViewClickListener(EmptyView view) {
        this.emptyView = view;
    }

    final EmptyView emptyView;

    @Override
    public void onClick(View v) {
        if (this.emptyView.clickCallback != null) {
            this.emptyView.clickCallback.onEmptyClick();
        }
    }
}
