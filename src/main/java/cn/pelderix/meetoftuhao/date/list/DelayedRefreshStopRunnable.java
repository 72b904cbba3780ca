/*
 * Posted 200 ms after LoadMoreListener finds no network; it logs and ends the refresh indicator of
 * DateListFragment's list.
 */
package cn.pelderix.meetoftuhao.date.list;

import app.prefs.LogUtil;

class DelayedRefreshStopRunnable implements Runnable {
	final LoadMoreListener owner;

	DelayedRefreshStopRunnable(LoadMoreListener owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
		LogUtil.Log2("rururuurur", "rurruuruu");
		owner.fragment.listView.onRefreshComplete();
	}
}
