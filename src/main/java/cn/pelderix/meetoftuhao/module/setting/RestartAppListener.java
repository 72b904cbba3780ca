/*
 * Dialog button handler that restarts the app without logging out: it starts the package's launch
 * intent with FLAG_ACTIVITY_CLEAR_TOP, then finishes every activity that MyApplication tracks.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.content.DialogInterface;
import android.content.Intent;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class RestartAppListener implements DialogInterface.OnClickListener {

	final ShowAppInfoActivity activity;

	RestartAppListener(ShowAppInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(mStartActivity);
		// Runs after startActivity, so the new launch is already requested when the existing
		// activities are closed.
		MyApplication.finishAllActivities();
	}
}
