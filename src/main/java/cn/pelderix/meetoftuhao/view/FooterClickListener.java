/*
 * Starts the next page from a footer tap only when canLoadMore is set, footerState isn't 1 and,
 * where refreshing is possible, refreshState isn't 2. footerState is set to 1 before startLoading,
 * so a second tap during the load is refused.
 */
package cn.pelderix.meetoftuhao.view;

import android.view.View;

/**
 * Tapping the footer loads the next page, unless a load or a refresh is already running.
 */
class FooterClickListener implements View.OnClickListener {
    final DetailListView listView;

    FooterClickListener(DetailListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        if (listView.canLoadMore && listView.footerState != 1
                && !(listView.canRefresh && listView.refreshState == 2)) {
            listView.footerState = 1;
            listView.startLoading();
        }
    }
}
