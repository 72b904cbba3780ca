/*
 * Handles the list's load-more gesture for DateListFragment2. With a network it requests the next
 * city page under tag 22, and onResult appends that page. Without one it shows a toast and posts
 * DelayedFinishRunnable after 200 ms.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.os.Handler;

import app.net.http.ApiRequest;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class LoadMoreListener2 implements RefreshListView.OnLoadMoreListener {
    final DateListFragment2 fragment;

    LoadMoreListener2(DateListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.showLoading("refresh");
        // Ends any running refresh, so the refresh and load-more spinners do not show together.
        this.fragment.refreshListView.onRefreshComplete();
        if(NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            // Passes the total from the last result as the page argument.
            ApiRequest request = ApiRequests.fetchCityPage(this.fragment.themeList.getTotal());
            this.fragment.getSelf();
            request.execute(this.fragment, 22, "loadmore");
        } else {
            (new Handler()).postDelayed(new DelayedFinishRunnable(this), 200L);
            this.fragment.showCenterToast(this.fragment.getString(R.string.n3));
        }

    }
}
