/*
 * Handles the list's load-more event for WantGoActivity by stopping the request tagged loadmore
 * and fetching the next page of the rank list.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import frame.view.RefreshListView;

class LoadMoreListener implements RefreshListView.OnLoadMoreListener {
    final WantGoActivity activity;

    LoadMoreListener(WantGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.stopHttp("loadmore");
        // The footer is reset before the request is sent, not when its response arrives.
        this.activity.listView.onLoadComplete();
        // Requests nextPage with code 445, which appends.
        this.activity.requestRankList(this.activity.personId, this.activity.nextPage, 445);
    }
}
