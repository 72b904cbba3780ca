package cn.pelderix.meetoftuhao.module.user.activity;

import frame.view.RefreshListView;

/**
 * Pull-to-refresh handler for the rank list.
 */
class RefreshListener implements RefreshListView.OnRefreshListener {
    final WantGoActivity activity;

    RefreshListener(WantGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.stopHttp("refresh");
        this.activity.listView.onRefreshComplete();
        // Unlike load-more, this requests nextPage, using request code 445.
        this.activity.requestRankList(this.activity.personId, this.activity.nextPage, 445);
    }
}
