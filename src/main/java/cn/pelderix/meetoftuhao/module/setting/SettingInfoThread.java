/*
 * Worker that measures the cache size and posts it as code 1 to the activity's mHandler, or code 0
 * if measuring throws; SettingHandler handles exactly these two codes.
 */
package cn.pelderix.meetoftuhao.module.setting;

import app.prefs.CacheHelper;

class SettingInfoThread extends Thread {

	final SettingMainActivity activity;

	SettingInfoThread(SettingMainActivity settingMainActivity) {
		this.activity = settingMainActivity;
	}

	@Override
	public void run() {
		try {
			String size = CacheHelper.getCacheSize(this.activity);
			this.activity.mHandler.obtainMessage(1, size).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.mHandler.obtainMessage(0).sendToTarget();
		}
	}
}
