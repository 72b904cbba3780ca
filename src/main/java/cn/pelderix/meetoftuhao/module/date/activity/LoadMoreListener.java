/*
 * On load-more, shows loading through showLoadingWithCancel with the tag loadmore and ends the
 * list's load-more state at once. With a network, it requests the theme feed from cursor 0 under
 * code 31 with the tag refresh. Without one, it shows a toast, and after 200 ms StopRefreshTask
 * ends the refresh state.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;
import frame.view.RefreshListView;

class LoadMoreListener implements RefreshListView.OnLoadMoreListener {
    final InterestListActivity interestActivity;

    LoadMoreListener(InterestListActivity activity) {
        interestActivity = activity;
    }

    @Override
    public void onLoadMore() {
        interestActivity.showLoadingWithCancel("loadmore");
        interestActivity.listView.finishLoadMore();
        if (NetworkUtils.isNetworkAvailable(interestActivity.getSelf())) {
            ApiRequests.fetchThemeFeed(interestActivity.themeId, 0L, interestActivity.sexFilter.intValue()).send(interestActivity.getSelf(), 31, "refresh");
        } else {
            new Handler().postDelayed(new StopRefreshTask(this), 200L);
            interestActivity.showToast2(interestActivity.getString(R.string.n3));
        }
    }
}
