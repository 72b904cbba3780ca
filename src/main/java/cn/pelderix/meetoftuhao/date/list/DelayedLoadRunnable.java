/*
 * Posted 200 ms after LoadMoreListenerWithRetry finds no network; it logs and ends the refresh
 * indicator of DateListFragment2's list.
 */
package cn.pelderix.meetoftuhao.date.list;

import app.prefs.LogUtil;

class DelayedLoadRunnable implements Runnable {
	final LoadMoreListenerWithRetry owner;

	DelayedLoadRunnable(LoadMoreListenerWithRetry owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		LogUtil.Log2("rururuurur", "rurruuruu");
		owner.fragment.refreshListView.onRefreshComplete();
	}
}
