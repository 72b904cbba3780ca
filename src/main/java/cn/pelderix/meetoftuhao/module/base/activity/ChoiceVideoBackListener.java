/*
 * Click listener that closes the owning ChoiceVideoActivity by calling finish, and sets no result
 * itself.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

class ChoiceVideoBackListener implements View.OnClickListener {
	final ChoiceVideoActivity activity;

	ChoiceVideoBackListener(ChoiceVideoActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
