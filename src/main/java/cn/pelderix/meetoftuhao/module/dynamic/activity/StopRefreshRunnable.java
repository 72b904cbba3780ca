/*
 * Delayed task, posted by LoadMoreListener when there is no network, that calls stopRefresh on the
 * topic list view.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

/** 无网络停止刷新列表 */
class StopRefreshRunnable implements Runnable {
	final LoadMoreListener loadMoreListener;

	StopRefreshRunnable(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public void run() {
		loadMoreListener.activity.listView.stopRefresh();
	}
}
