/*
 * Shows the build channel in a toast after a burst of taps; a new counting window starts at any
 * tap more than 3000 ms after the current window's first tap.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.view.View;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class DebugTapListener implements View.OnClickListener {

	final SettingMainActivity activity;

	DebugTapListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		if (now - this.activity.lastClickTime > 3000) {
			this.activity.clickCount = 0;
			this.activity.lastClickTime = now;
		} else {
			this.activity.clickCount++;
			// Example: taps at 0, 100, ..., 1000 ms; the first resets the count, the next ten
			// raise it to 10, so eleven taps within 3 s show the toast once, and later taps in
			// that window do not repeat it.
			if (this.activity.clickCount == 10) {
				Toast.makeText(activity.getSelf(), "" + MyApplication.getChannel(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
