/*
 * Confirm-button listener for HomeActivity's update dialog. It starts the update through
 * UpdateUtil, then dismisses updateDialog, which must already exist.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.UpdateUtil;

class HomeConfirmClickListener implements View.OnClickListener
{
	final HomeActivity activity;

	HomeConfirmClickListener(HomeActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(View v) {

		UpdateUtil.startUpdate(activity);
		activity.updateDialog.dismiss();

	}
}
