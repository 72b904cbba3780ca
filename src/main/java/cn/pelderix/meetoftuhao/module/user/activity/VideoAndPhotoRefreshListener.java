/*
 * Pull-to-refresh handler for the photo and video list; it follows the load-more listener but
 * always restarts from page 0.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.view.RefreshListView;

class VideoAndPhotoRefreshListener implements RefreshListView.OnRefreshListener {

	final VideoAndPhotoActivity activity;

	VideoAndPhotoRefreshListener(VideoAndPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Cancels any earlier request tagged "refresh" before a new one is sent.
		this.activity.handleCancel("refresh");
		// The indicator stops right away rather than when the reply arrives.
		this.activity.listView.stopRefresh();
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// Asks for page zero with serial 112 and the tag "refresh".
			ApiRequests.fetchPersonPictures(this.activity.userId, 0).send(
					activity.getSelf(), 112, "refresh");
		} else {
			// Offline, RefreshPostRunnable runs after 200 ms on this thread's looper, alongside
			// the network toast.
			new Handler().postDelayed(new RefreshPostRunnable(this), 200L);
			activity.showMessageToast(activity.getString(R.string.n1));
		}
	}
}
