package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

/**
 * Load-more handler for the video and photo list.
 */
class VideoAndPhotoLoadMoreListener implements RefreshListView.OnLoadMoreListener {

	final VideoAndPhotoActivity activity;

	VideoAndPhotoLoadMoreListener(VideoAndPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Cancels any running request tagged "loadmore" first, so two page loads do not overlap.
		this.activity.handleCancel("loadmore");
		this.activity.listView.stopLoadMore();
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Asks for page 0 with serial 112 and the tag "refresh".
			ApiRequests.fetchPersonPictures(this.activity.userId, 0).send(activity.getSelf(), 112, "refresh");
		} else {
			// Offline, the footer is stopped again after 200 ms and a toast is shown.
			new Handler().postDelayed(new DelayedRefreshRunnable(this), 200L);
			activity.showMessageToast(activity.getString(R.string.n1));
		}
	}
}
