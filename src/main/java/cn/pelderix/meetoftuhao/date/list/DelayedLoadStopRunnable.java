/*
 * Posted 200 ms after RefreshListener finds no network, it ends the fragment list's load-more
 * indicator.
 */
package cn.pelderix.meetoftuhao.date.list;

class DelayedLoadStopRunnable implements Runnable {
	final RefreshListener owner;

	DelayedLoadStopRunnable(RefreshListener owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
		owner.fragment.listView.onLoadMoreComplete();
	}
}
