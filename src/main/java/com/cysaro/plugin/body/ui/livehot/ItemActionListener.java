/*
 * Captures a row position and its HotAnchor when built and, on click, hands both to the adapter's
 * itemClickListener as it stands at that moment, doing nothing while that listener is null.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.view.View;

class ItemActionListener
        implements View.OnClickListener {
    ItemActionListener(HallListAdapter adapter, int pos, HotAnchor anchor) {
        this.adapter = adapter;
        this.position = pos;
        this.anchor = anchor;
    }

    final HallListAdapter adapter;
    final int position;
    final HotAnchor anchor;

    @Override
    public void onClick(View v) {
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(this.position, this.anchor);
        }
    }
}
