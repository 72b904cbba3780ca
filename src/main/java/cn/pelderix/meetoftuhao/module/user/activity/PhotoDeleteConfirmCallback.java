/*
 * On confirming the InputDialog, shows a cancelable loading view tagged "dele" and sends the two
 * lists given at construction through publishVideoPic with request code 223 and the same tag.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import java.util.List;

import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.api.ApiRequests;

class PhotoDeleteConfirmCallback implements InputDialog.OnConfirmListener {
	final PhotoDetailActivity activity;
	final List photoList;
	final List keyList;

	PhotoDeleteConfirmCallback(PhotoDetailActivity activity, List photoList, List keyList) {
		this.activity = activity;
		this.photoList = photoList;
		this.keyList = keyList;
	}

	@Override
	public void onConfirm() {
		activity.showLoadingWithCancel("dele");
		ApiRequests.publishVideoPic(photoList, keyList)
				.execute(activity.getSelf(), 223, "dele");
	}
}
