/*
 * Handles the gesture it is registered for in setupListView by reloading page 1. When offline it
 * instead ends the refresh indicator after 200 ms and shows a toast.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.os.Handler;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class LoadMoreListener implements RefreshListView.OnLoadMoreListener {
	final DateListFragment fragment;

	LoadMoreListener(DateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onLoadMore() {
		fragment.showLoading("loadmore");
		// The load-more indicator ends at once, whichever path follows.
		fragment.listView.onLoadMoreComplete();

		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.refreshData();
		} else {
			new Handler().postDelayed(new DelayedRefreshStopRunnable(this), 200);
			fragment.showCenterToast(fragment.getString(R.string.n3));
		}
	}
}
