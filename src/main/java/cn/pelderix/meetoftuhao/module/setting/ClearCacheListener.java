package cn.pelderix.meetoftuhao.module.setting;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.CacheUtils;

/**
 * Clears all cached data through CacheUtils, then closes the update dialog.
 */
class ClearCacheListener implements View.OnClickListener {

	final SettingMainActivity activity;

	ClearCacheListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CacheUtils.clearAll(activity);

		this.activity.updateDialog.dismiss();

	}
}
