/*
 * Passes the choice from MediaChooseDialog on to PublishDynamicActivity. Taking a photo and
 * recording a video each need checkRecordPermissions to return true first; the album needs no
 * check.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.module.user.view.MediaChooseDialog;

/** 媒体选择回调 */
class MediaPickCallback implements MediaChooseDialog.OnMediaChooseListener {
	final PublishDynamicActivity activity;

	MediaPickCallback(PublishDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaTypeSelected(String type) {
		// TextUtils.equals treats a null type as no match, so null and any string other than these
		// three do nothing.
		if (TextUtils.equals(type, "photograph")) {// 拍照
			if (activity.checkRecordPermissions(3)) {
				activity.takePhoto();
			}
		} else if (TextUtils.equals(type, "album")) {// 相册
			activity.pickPhotos();
		} else if (TextUtils.equals(type, "video")) {// 视频
			if (activity.checkRecordPermissions(2)) {
				activity.startRecordVideo();
			}
		}
	}
}
