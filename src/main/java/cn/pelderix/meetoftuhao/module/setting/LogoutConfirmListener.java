/*
 * Dismiss handler for the update dialog: with a forced update it first restarts the app to its
 * loading screen, otherwise it only closes the dialog.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class LogoutConfirmListener implements View.OnClickListener {

	final SettingMainActivity activity;

	LogoutConfirmListener(SettingMainActivity activity) {
		this.activity = activity;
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
