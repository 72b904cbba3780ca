/*
 * On pull-to-refresh, shows loading tagged refresh and ends the list's refresh state at once. With
 * a network, it requests the theme feed from pageCursor under code 32 with the tag loadmore.
 * Without one, it shows a toast, and after 200 ms StopLoadMoreTask ends the load-more state.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;
import frame.view.RefreshListView;

class RefreshListener implements RefreshListView.OnRefreshListener {
    final InterestListActivity interestActivity;

    RefreshListener(InterestListActivity activity) {
        interestActivity = activity;
    }

    @Override
    public void onRefresh() {
        interestActivity.showLoadingWithCancel("refresh");
        interestActivity.listView.finishRefresh();
        if (NetworkUtils.isNetworkAvailable(interestActivity.getSelf())) {
            ApiRequests.fetchThemeFeed(interestActivity.themeId, interestActivity.pageCursor, interestActivity.sexFilter.intValue()).send(interestActivity.getSelf(), 32, "loadmore");
        } else {
            new Handler().postDelayed(new StopLoadMoreTask(this), 200L);
            interestActivity.showToast2(interestActivity.getString(R.string.n3));
        }
    }
}
