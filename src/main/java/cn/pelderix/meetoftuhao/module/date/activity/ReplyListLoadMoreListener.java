/*
 * Load-more handler for the reply list. It switches the activity to load-more mode and stops the
 * indicator at once. With network available it requests the next page; without network it shows
 * toast n3 and runs ReloadTask after 200 ms on a new Handler.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class ReplyListLoadMoreListener implements RefreshListView.OnLoadMoreListener{

    final ReplyListActivity activity;

    ReplyListLoadMoreListener(ReplyListActivity replyListActivity) {

        this.activity = replyListActivity;
    }

    @Override
    public void onLoadMore() {
        activity.setLoadMode("loadmore");
        activity.listView.stopLoadMore();
        if (NetworkUtils.isNetworkAvailable(activity.getSelf())) {
            // Load-more requests activity.nextPage with tag 121.
            activity.loadReplies(activity.nextPage, 121);
        } else {
            new Handler().postDelayed(new ReloadTask(this), 200);
            activity.showToast2(activity.getString(R.string.n3));
        }
    }

}
