package cn.pelderix.meetoftuhao.module.setting;

import android.view.View;

import app.prefs.CacheHelper;

/**
 * Clears all cached data through CacheHelper, then closes the update dialog.
 */
class ClearCacheListener implements View.OnClickListener {

	final SettingMainActivity activity;

	ClearCacheListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CacheHelper.clearCache(activity);

		this.activity.updateDialog.dismiss();

	}
}
