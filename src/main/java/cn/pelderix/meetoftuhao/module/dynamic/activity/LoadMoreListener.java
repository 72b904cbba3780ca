/*
 * Load-more handler for the list in DynamicTopicListActivity. It sets the load type and ends the
 * footer's loading state. With a network it requests the next page of the follow list. Without one
 * it posts a delayed reset of the list and shows a toast.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Handler;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;
import frame.view.RefreshListView;

/** 加载更多 */
class LoadMoreListener implements RefreshListView.OnLoadListener {
	final DynamicTopicListActivity activity;

	LoadMoreListener(DynamicTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		activity.setLoadType("loadmore");
		activity.listView.stopLoadMore();
		if (NetworkUtils.isNetworkAvailable(activity.getSelf())) {
			// The page number comes from topicList.getPage(). Request code 11 and tag "loadmore"
			// set this apart from the refresh path, which uses 10 and "refresh".
			ApiRequests.fetchFollowList(activity.topicList.getPage()).send(activity.getSelf(), 11,
					"loadmore");
		} else {
			Handler handler = new Handler();
			// A new Handler uses the Looper of the calling thread. After 200 ms the runnable calls
			// stopRefresh on the list.
			handler.postDelayed(new StopRefreshRunnable(LoadMoreListener.this),
					200);
			activity.showToast2(activity.getString(R.string.n3));
		}
	}
}
