/*
 * Starts loading more rows of the RefreshListView on a click, but only when loading more is
 * allowed and loadMoreState is not 1, and, if refresh is enabled, not while refreshState is 2.
 */
package frame.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final RefreshListView listView;
    
    RefreshClickListener(RefreshListView listView) {
        this.listView = listView;
    }
    @Override
    public void onClick(View view) {
        if (listView.canLoadMore) {
            if (listView.canRefresh) {
                if (listView.loadMoreState != 1 && listView.refreshState != 2) {
                    // Set before calling onLoadMore so that later clicks see a load in progress.
                    listView.loadMoreState = 1;
                    listView.onLoadMore();
                }
            }
            else if (listView.loadMoreState != 1) {
                listView.loadMoreState = 1;
                listView.onLoadMore();
            }
            
        }
    }
}
