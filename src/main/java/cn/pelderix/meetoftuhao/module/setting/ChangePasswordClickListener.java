/*
 * Click handler for the change-password screen: it toggles visibility of the old password,
 * validates both fields and sends the change request, or leaves for password recovery, or closes.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.user.activity.FindPassActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;

class ChangePasswordClickListener implements View.OnClickListener {

	final ChangePasswordActivity activity;

	ChangePasswordClickListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case  R.id.cw :
				// A missing tag counts as false, so the first tap sets it true and masks the
				// field.
				Boolean tag = (Boolean)this.activity.eyeButton.getTag();
				if (tag != null && tag == true){
					this.activity.eyeButton.setTag(false);
					this.activity.oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else{
					this.activity.eyeButton.setTag(true);
					this.activity.oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Changing the transformation method can move the cursor, so it is put back at the
				// end of the text.
				this.activity.oldPasswordInput.setSelection(this.activity.oldPasswordInput.getText().length());
				break;
			case R.id.ac_ :
				String oldPassword = this.activity.oldPasswordInput.getText().toString().trim();
				String newPassword = this.activity.newPasswordInput.getText().toString().trim();
				// Checks run in order: empty new password, then empty old password, then the old
				// password against the username format rule; the first failure shows its toast and
				// stops.
				if(newPassword.equals("")){
					this.activity.showMessageToast(this.activity.getString(R.string.c2));
					return;

				}
				if(oldPassword.equals("")){
					this.activity.showMessageToast(this.activity.getString(R.string.c0));
					return;
				}
				if(!AppUtils.isValidUsername(oldPassword)){
					this.activity.showMessageToast(this.activity.getString(R.string.tr));
					return;
				}
				// The loading tag matches the request tag, so cancelling the dialog can cancel
				// this request; the request takes the new password before the old one and replies
				// with serial 111.
				this.activity.showCancelableLoading(this.activity.getString(R.string.c1), "ChangePassword");
				ApiRequests.changePassword(this.activity.newPasswordInput.getText().toString().trim(),
							this.activity.oldPasswordInput.getText().toString().trim()).send(this.activity.getSelf(), 111, "ChangePassword");
				break;
			case R.id.aca:

				this.activity.startActivityClearTask(FindPassActivity.class);
				this.activity.finish();
				break;
			// Falls through, so both ids just close the screen.
			case R.id.ac9:

			case R.id.ac8:
				this.activity.finish();
				break;
		}
	}
}
