/*
 * Handles the load gesture that DateListFragment registers once a page reports more data. It
 * reports an analytics event and fetches the next page. When offline it instead ends the load-more
 * indicator after 200 ms and shows a toast.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.os.Handler;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;
import com.umeng.analytics.MobclickAgent;

import frame.view.RefreshListView;

class RefreshListener implements RefreshListView.OnRefreshListener {
	final DateListFragment fragment;

	RefreshListener(DateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public void onRefresh() {
		fragment.showLoading("refresh");
		fragment.listView.onRefreshComplete();
		MobclickAgent.onEvent(fragment.getActivity(), "yuehui_fanye_01");
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.loadMore();
		} else {
			new Handler().postDelayed(new DelayedLoadStopRunnable(this), 200);
			fragment.showCenterToast(fragment.getString(R.string.n3));
		}
	}
}
