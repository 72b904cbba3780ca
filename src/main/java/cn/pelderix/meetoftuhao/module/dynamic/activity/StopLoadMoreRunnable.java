/*
 * Delayed task, posted by RefreshListener when there is no network, that calls stopLoadMore on the
 * topic list view.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

/** 无网络停止刷新列表 */
class StopLoadMoreRunnable implements Runnable {
	final RefreshListener refreshListener;

	StopLoadMoreRunnable(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		refreshListener.activity.listView.stopLoadMore();
	}
}
