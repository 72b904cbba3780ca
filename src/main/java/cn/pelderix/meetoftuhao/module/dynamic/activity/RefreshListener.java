/*
 * Pull-to-refresh handler for DynamicTopicListActivity. It sets the load type to refresh and ends
 * the header's refreshing state. With a network it fetches page 1 of the follow list. Without one
 * it posts a delayed reset of the list and shows a toast.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Handler;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;
import frame.view.RefreshListView;

/** 刷新 */
class RefreshListener implements RefreshListView.OnRefreshListener {
	final DynamicTopicListActivity activity;

	RefreshListener(DynamicTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.setLoadType("refresh");
		activity.listView.stopRefresh();
		if (NetworkUtils.isNetworkAvailable(activity.getSelf())) {
			ApiRequests.fetchFollowList(1).send(activity.getSelf(), 10,
					"refresh");
		} else {
			// After 200 ms on this thread's Looper, the runnable calls stopLoadMore on the list.
			Handler handler = new Handler();
			handler.postDelayed(new StopLoadMoreRunnable(RefreshListener.this),
					200);
			activity.showToast2(activity.getString(R.string.n3));
		}
	}
}
