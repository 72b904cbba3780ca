/*
 * Click listener that starts video recording in PublishDynamicActivity only when
 * checkRecordPermissions(2) returns true. MediaPickCallback makes the same check for its video
 * choice.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

/** 视频按钮监听类 */
class VideoClickListener implements View.OnClickListener {
	final PublishDynamicActivity activity;

	VideoClickListener(PublishDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.checkRecordPermissions(2)) {
			activity.startRecordVideo();
		}
	}
}
