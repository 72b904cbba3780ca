/*
 * Handles the phone-binding buttons: a7_ validates the phone, requests a code under request code
 * 111 and starts the button countdown; a77 validates phone, code and password, then registers
 * (333) or logs in (222); a76 closes the screen.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.text.TextUtils;
import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;

class PhoneBoundClickListener implements View.OnClickListener {
	final PhoneBoundActivity activity;

	PhoneBoundClickListener(PhoneBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.a7_:
				String phone = activity.phoneEdit.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					activity.showMessageToast(activity.getString(R.string.s9));
				} else if (!AppUtils.isValidPhone(phone)) {
					activity.showMessageToast(activity.getString(R.string.sa));
				} else {
					ApiRequests.bindPhoneNumber(phone).execute(activity.getSelf(), 111);
					// 61 because PhoneBoundCountdownTask decrements before posting: the first tick
					// shows 60, and the tick that takes 1 to 0 posts 145 instead, re-enabling the
					// button.
					activity.countdown = 61;
					activity.getCodeButton.setEnabled(false);
					activity.startCountdown();
				}
				break;
			case R.id.a77:
				activity.phoneNumber = activity.phoneEdit.getText().toString();
				final String codeString = activity.codeEdit.getText().toString();
				final String passwordString = activity.passwordEdit.getText().toString();
				if (activity.phoneNumber.length() == 0) {
					activity.showMessageToast(activity.getString(R.string.s9));
				} else if (!AppUtils.isValidPhone(activity.phoneNumber)) {
					activity.showMessageToast(activity.getString(R.string.sa));
				} else if( activity.promoLayout.getVisibility() == View.VISIBLE && codeString.length() == 0) {
					activity.showMessageToast(activity.getString(R.string.a0t));
				} else if (passwordString.length() == 0) {
					activity.showMessageToast(activity.getString(R.string.ts));
				} else {
					activity.showLoadingWithCancel(null);
					// A non-null editUser registers, otherwise the user logs in; the two calls
					// take code and password in opposite order.
					if (activity.editUser != null) {
						ApiRequests.registerByPhone(activity.phoneNumber, passwordString, codeString).execute(activity.getSelf(), 333);
					} else {
						ApiRequests.loginFromLocal(activity.phoneNumber, codeString, passwordString).execute(activity.getSelf(), 222);
					}
				}
				break;
			case R.id.a76:
				activity.finish();
				break;
		}
	}
}
