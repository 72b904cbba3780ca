/*
 * Background thread that clears the cache off the UI thread, then calls run() on the activity's
 * cacheThread directly, so that body also executes on this thread.
 */
package cn.pelderix.meetoftuhao.module.setting;

import app.prefs.CacheHelper;

class LogoutThread extends Thread {

	final SettingClickListener listener;

	LogoutThread(SettingClickListener settingClickListener) {
		this.listener = settingClickListener;
	}

	@Override
	public void run() {
		CacheHelper.clearCache(this.listener.activity);
		listener.activity.cacheThread.run();
	}
}
