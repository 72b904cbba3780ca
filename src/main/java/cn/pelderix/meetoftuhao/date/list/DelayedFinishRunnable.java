/*
 * Ends the load-more indicator of the owner's fragment list when run from a delayed post.
 */
package cn.pelderix.meetoftuhao.date.list;

class DelayedFinishRunnable implements Runnable {
	final LoadMoreListener2 owner;

	DelayedFinishRunnable(LoadMoreListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.refreshListView.onLoadMoreComplete();
	}
}
