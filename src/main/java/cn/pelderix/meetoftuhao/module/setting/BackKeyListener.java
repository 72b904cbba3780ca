/*
 * Dialog key listener that consumes every key press, back included, while the pending update is
 * forced, so the dialog cannot be dismissed; otherwise keys pass through.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final SettingMainActivity activity;

	BackKeyListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (activity.updateInfo.isForceUpdate()) {
			return true;
		}
		return false;
	}
}
