/*
 * On confirming the InputDialog, shows cancelable loading text r1 and sends activity.editedUser
 * under request code 112, the same save the a56 row of PersonalDetailsClickListener runs but
 * without its nickname and gender checks.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class PersonalDetailsSaveCallback implements InputDialog.OnConfirmListener {
	final PersonalDetailsEditorActivity activity;

	PersonalDetailsSaveCallback(PersonalDetailsEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.showCancelableLoading(activity.getString(R.string.r1), "");
		// Relationship 0 becomes null; null and any other value are sent unchanged.
		if (activity.editedUser.getRelationship() != null && activity.editedUser.getRelationship() == 0) {
			activity.editedUser.setRelationship(null);
		}
		ApiRequests.updateUserProfile(MyApplication.getUserLongId(), MyApplication.getUserIdentifier(), activity.editedUser)
				.execute(activity.getSelf(), 112);
	}
}
