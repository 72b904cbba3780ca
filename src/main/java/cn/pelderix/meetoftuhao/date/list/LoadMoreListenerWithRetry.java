/*
 * Reloads the first city page for DateListFragment2, sending flag 21 with the tag "refresh". When
 * offline it instead ends the refresh indicator after 200 ms and shows a toast.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.os.Handler;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;

import app.net.http.ApiRequest;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class LoadMoreListenerWithRetry implements RefreshListView.OnLoadMoreListener {
	final DateListFragment2 fragment;

	LoadMoreListenerWithRetry(DateListFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		fragment.showLoading("loadmore");
		// The load-more indicator ends at once, before the network check.
		fragment.refreshListView.onLoadMoreComplete();
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			ApiRequest request = ApiRequests.fetchCityPage(1);
			request.send(fragment.getSelf(), 21, "refresh");
		} else {
			new Handler().postDelayed(new DelayedLoadRunnable(this), 200);
			fragment.showCenterToast(fragment.getString(R.string.n3));
		}
	}
}
