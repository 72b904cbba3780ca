/*
 * On click, dismisses the given InputDialog and then finishes the editor activity without saving
 * editedUser; dismissing first keeps the dialog from outliving its activity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

class DismissAndFinishListener implements View.OnClickListener {
	final PersonalDetailsEditorActivity activity;
	final InputDialog dialog;

	DismissAndFinishListener(PersonalDetailsEditorActivity activity, InputDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
