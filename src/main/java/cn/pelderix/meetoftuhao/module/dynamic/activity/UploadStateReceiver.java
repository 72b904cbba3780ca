/*
 * Broadcast receiver that redraws the upload-state list in DynamicUploadStateActivity when an
 * intent with the action refreshState arrives. Intents with other actions are ignored.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 刷新广播接收类 */
class UploadStateReceiver extends BroadcastReceiver {
	final DynamicUploadStateActivity activity;

	UploadStateReceiver(DynamicUploadStateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("refreshState")) {
			activity.updateList();
		}
	}
}
