/*
 * Dialog button handler that logs the user out, starts the package's launch intent with
 * FLAG_ACTIVITY_CLEAR_TOP, resets the "is_regist_new" flag to false and then finishes this screen.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.content.DialogInterface;
import android.content.Intent;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class LogoutRestartListener implements DialogInterface.OnClickListener {

	final ShowAppInfoActivity activity;

	LogoutRestartListener(ShowAppInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyApplication.logout2();
		Intent i = activity.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		SharedPrefs.putBoolean("is_regist_new", false);
		activity.finish();
	}
}
