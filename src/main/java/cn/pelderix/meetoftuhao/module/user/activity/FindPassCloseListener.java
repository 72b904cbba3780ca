/*
 * Finishes FindPassActivity on click and does nothing else.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class FindPassCloseListener implements View.OnClickListener {
	final FindPassActivity activity;

	FindPassCloseListener(FindPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
