/*
 * Click listener that closes the DynamicUploadStateActivity passed to its constructor by calling
 * finish on it.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

/** 关闭按钮监听类 */
class UploadStateCloseListener implements View.OnClickListener {
	final DynamicUploadStateActivity activity;

	UploadStateCloseListener(DynamicUploadStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
