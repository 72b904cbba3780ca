/*
 * Positive-button callback of a ChoiceDialog2 that starts PublishDynamicActivity so the user can
 * edit one entry of DynamicUploadStateActivity again.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;

import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

/** 重新编辑回调 */
class EditDynamicCallback implements ChoiceDialog2.OnPositiveListener {
	final DynamicUploadStateActivity activity;
	final int position;

	EditDynamicCallback(DynamicUploadStateActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onPositive() {
		Intent intent = new Intent(activity, PublishDynamicActivity.class);
		intent.putExtra("PublishDynamic", "DynamicUploadState");
		// The position is fixed when the callback is built and goes with the intent. The extra
		// above tells the publish screen which screen sent the request.
		intent.putExtra("mposition", position);
		activity.startActivity(intent);
	}
}
