/*
 * Callback for a message sent from OthersHomeActivity; errors are ignored. On success it sets a
 * shared flag, reloads the relation map for the viewed user into extraParams and saves the
 * relation, keeping a contact_state of "1" or "2" as is and otherwise setting it to "1".
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.text.TextUtils;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;

import io.rong.imlib.RongIMClient;

class FollowMessageCallback extends RongIMClient.SendMessageCallback {

	final OthersHomeActivity activity;

	FollowMessageCallback(OthersHomeActivity activity) {
		this.activity = activity;
	}

	public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
	}

	public void onSuccess(Integer integer) {
		SharedPrefs.putBoolean("fresh_feel_click_agree_date_op", true);
		this.activity.extraParams = ChatMessageHelper.getRelationMap(this.activity.user.getUserId().longValue() + "");
		String contact_state = this.activity.extraParams != null ? (String) this.activity.extraParams.get("contact_state") : null;
		// TextUtils.equals accepts null, so a missing map or key falls to the else branch and
		// writes "1".
		if (TextUtils.equals(contact_state, "1") || TextUtils.equals(contact_state, "2")) {
			ChatMessageHelper.saveRelationState(this.activity.user.getUserId().longValue() + "", null, null, null, null,
					this.activity.user.getSex().intValue() + "", false, true, null);
		} else {
			ChatMessageHelper.saveRelationState(this.activity.user.getUserId().longValue() + "", "1", null, null, null,
					this.activity.user.getSex().intValue() + "", false, true, null);
		}
	}
}
