/*
 * Handles the load-more gesture for a BaseListFragment. It first ends any pull-to-refresh state.
 * When online, it requests the next page keyed by the adapter's serial name. When offline, it ends
 * the load-more state after 200 ms through RefreshDelayRunnable and shows a toast.
 */
package list;

import android.os.Handler;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class RefreshListener implements RefreshListView.OnLoadMoreListener {
    final BaseListFragment fragment;

    RefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.onLoadingCancelled("refresh");
        fragment.listView.onRefreshComplete();

        //### 判断是否有网络 ###
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {

            // 3: the response is appended as a further page
            fragment.requestData(fragment.adapter.getSerialName(), "loadmore", 3);
        } else {
            new Handler().postDelayed(new RefreshDelayRunnable(this), 200);
            fragment.showToastAtCenter(fragment.getString(R.string.n3));
        }
    }
}
