/*
 * Load-more handler for the photo and video list: it cancels any pending "loadmore" request and
 * stops the indicator at once, then when online requests page nextPage as serial 113; offline it
 * toasts and posts DelayedRefreshRunnable after 200 ms.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class VideoAndPhotoLoadMoreListener implements RefreshListView.OnLoadMoreListener {

	final VideoAndPhotoActivity activity;

	VideoAndPhotoLoadMoreListener(VideoAndPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		this.activity.handleCancel("loadmore");
		this.activity.listView.stopLoadMore();
		if (NetworkUtils.isNetworkAvailable(activity)) {
			ApiRequests.fetchPersonPictures(this.activity.userId, this.activity.nextPage).send(activity.getSelf(), 113, "loadmore");
		} else {
			new Handler().postDelayed(new DelayedRefreshRunnable(this), 200L);
			activity.showMessageToast(activity.getString(R.string.n1));
		}
	}
}
