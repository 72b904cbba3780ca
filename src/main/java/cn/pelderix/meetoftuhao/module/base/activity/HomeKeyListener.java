/*
 * Key listener for HomeActivity's update dialog. While updateInfo reports a forced update,
 * returning true consumes every key, back included, so keys cannot close the dialog; otherwise
 * keys pass through.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class HomeKeyListener implements DialogInterface.OnKeyListener {
	final HomeActivity activity;

	HomeKeyListener(HomeActivity act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (activity.updateInfo.isForceUpdate()) {
		return true;
	}
		return false;
	}
}
