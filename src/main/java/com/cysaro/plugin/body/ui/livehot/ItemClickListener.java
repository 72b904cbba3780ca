/*
 * Stores a row position and its HotAnchor at construction; a click passes both to the adapter's
 * itemClickListener, read at click time, and is ignored while that listener is null.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.view.View;

class ItemClickListener
        implements View.OnClickListener {
    ItemClickListener(HallListAdapter adapter, int pos, HotAnchor anchor) {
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
