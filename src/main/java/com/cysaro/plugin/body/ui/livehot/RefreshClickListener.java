/*
 * Starts a load-more on a RefreshListView when clicked, but only if the list allows loading more
 * and no load is already running. It reads and writes the list's fields directly. footerState is
 * set to 1 before startLoadMore is called, so repeat clicks return early until that state changes.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final RefreshListView listView;

    RefreshClickListener(RefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (listView.canLoadMore) {
            if (listView.canRefresh) {
                // When refresh is enabled, a click is also ignored while refreshState is 2.
                if (listView.footerState == 1 || listView.refreshState == 2) {
                    return;
                }

                listView.footerState = 1;
                listView.startLoadMore();
            } else {
                if (listView.footerState == 1) {
                    return;
                }

                listView.footerState = 1;
                listView.startLoadMore();
            }
        }
    }
}
