/*
 * Popup item handler that closes the popup, shows a cancellable loading dialog and sends a request
 * for the viewed user as serial 117.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;
import android.widget.PopupWindow;

import cn.pelderix.meetoftuhao.api.ApiRequests;

class ImpeachClickListener implements View.OnClickListener {

	final PopupWindow window;
	final OthersHomeActivity activity;

	ImpeachClickListener(OthersHomeActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		this.window.dismiss();
		// 加载举报接口
		this.activity.showLoadingWithCancel("impeach");
		// The loading tag and the request tag are both "impeach", so cancelling the dialog matches
		// this request.
		ApiRequests.fetchPersonAlbum(this.activity.othersUserId).send(this.activity.getSelf(), 117,
				"impeach");

	}
}
