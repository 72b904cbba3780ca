/*
 * Exit-button listener for HomeActivity's update dialog. When updateInfo reports a forced update,
 * it calls MyApplication.restartToLoading before dismissing; otherwise it only dismisses the
 * dialog.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class HomeExitClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeExitClickListener(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.updateInfo.isForceUpdate()) {
			MyApplication.restartToLoading(activity.getSelf());
			activity.updateDialog.dismiss();
		} else {
			activity.updateDialog.dismiss();
		}
	}
}
