/*
 * Runs on the list view 500 ms after a failure message: for page 1 it shows the empty view in its
 * type-3 state and ends the refresh, otherwise it hides the empty view and ends the load-more.
 */
package cn.pelderix.meetoftuhao.live.live;

import android.view.View;

class RefreshStateTask implements Runnable {

    final HallHandler handler;

    RefreshStateTask(final HallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (this.handler.fragment.page == 1) {
            this.handler.fragment.emptyView.setVisibility(View.VISIBLE);
            this.handler.fragment.emptyView.setNoDataType(3);
            this.handler.fragment.listView.finishRefresh();
        } else {
            this.handler.fragment.emptyView.setVisibility(View.GONE);
            this.handler.fragment.listView.finishLoadMore();
        }
    }
}
