/*
 * Handles pull-to-refresh for WantGoActivity: it stops the request tagged refresh, resets the list
 * header and requests page 1 of the rank list with code 444.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import frame.view.RefreshListView;

class RefreshListener implements RefreshListView.OnRefreshListener {
    final WantGoActivity activity;

    RefreshListener(WantGoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.stopHttp("refresh");
        this.activity.listView.onRefreshComplete();
        this.activity.requestRankList(this.activity.personId, 1, 444);
    }
}
