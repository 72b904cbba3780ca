/*
 * Main-thread handler for cache-size results: code 1 shows the size string in userIdText, treating
 * null as empty, and code 0 clears it; both codes first close the loading dialog.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.os.Handler;
import android.os.Message;

class SettingHandler extends Handler {

	final SettingMainActivity activity;

	SettingHandler(SettingMainActivity settingMainActivity) {
		this.activity = settingMainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.dismissDialog();
			this.activity.userIdText.setText("");
			break;
		case 1:
			this.activity.dismissDialog();
			String size = (String) msg.obj;
			if (size == null) {
				this.activity.userIdText.setText("");
			} else {
				this.activity.userIdText.setText(size);
			}
			break;
		}
	}
}
