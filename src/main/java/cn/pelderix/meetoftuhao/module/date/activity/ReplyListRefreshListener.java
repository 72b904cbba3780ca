/*
 * Pull-to-refresh handler for the reply list. It sets refresh mode and stops the refresh indicator
 * at once. With network available it reloads from the first page; without network it shows toast
 * n3 and posts ReplyListDelayedStopTask to run after 200 ms.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class ReplyListRefreshListener implements RefreshListView.OnRefreshListener{

    final ReplyListActivity activity;

    ReplyListRefreshListener(ReplyListActivity replyListActivity) {

        this.activity = replyListActivity;
    }

    @Override
    public void onRefresh() {
        activity.setLoadMode("refresh");
        activity.listView.stopRefresh();
        if (NetworkUtils.isNetworkAvailable(activity.getSelf())) {
            // Refresh requests page 1 with tag 111.
            activity.loadReplies(1, 111);
        } else {
            new Handler().postDelayed(new ReplyListDelayedStopTask(this), 200);
            activity.showToast2(activity.getString(R.string.n3));
        }
    }

}
