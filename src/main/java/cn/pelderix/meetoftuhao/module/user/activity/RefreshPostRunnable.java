/*
 * Delayed task that stops the load-more indicator on VideoAndPhotoActivity's list; the refresh
 * listener posts it when offline.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

class RefreshPostRunnable implements Runnable {

	final VideoAndPhotoRefreshListener listener;

	RefreshPostRunnable(VideoAndPhotoRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.listView.stopLoadMore();
	}
}
