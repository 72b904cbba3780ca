/*
 * Click listener that closes the DynamicTopicListActivity passed to its constructor by calling
 * finish on it.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

/** 活动返回按钮监听器类 */
class ActivityFinishClickListener implements View.OnClickListener {
	final DynamicTopicListActivity activity;

	ActivityFinishClickListener(DynamicTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
