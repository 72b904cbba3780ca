/*
 * Handles the pull-to-refresh gesture for a BaseListFragment. It first ends any load-more state.
 * When online, it requests data with the fragment's pageSize as the page action. When offline, it
 * ends the refresh state after 200 ms through StopLoadMoreRunnable and shows a toast.
 */
package list;

import android.os.Handler;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class LoadMoreListener implements RefreshListView.OnRefreshListener {
    final BaseListFragment fragment;

    LoadMoreListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onLoadingCancelled("loadmore");
        fragment.listView.onLoadMoreComplete();              // 关闭loadMore

        //### 判断是否有网络 ###
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {

            fragment.requestData(fragment.adapter.getCacheKey(), "refresh", fragment.pageSize);
        } else {
            new Handler().postDelayed(new StopLoadMoreRunnable(this), 200);
            fragment.showToastAtCenter(fragment.getString(R.string.n3));
        }
    }
}
