package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.User;

import com.chat.videochat.R;

/**
 * Handles a picked user. Message 111 either rejects a user above the level limit or returns the
 * selection to the caller.
 */
class ChoiceFollowHandler extends Handler {
	final ChoiceFollowActivity activity;

	ChoiceFollowHandler(ChoiceFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 111:
				activity.selectedUser = (User) msg.obj;
				// When limitInfo or the user's level is null, the limit is skipped and the
				// selection is accepted.
				if (activity.limitInfo != null && activity.selectedUser.getLevel() != null && activity.selectedUser.getLevel() > activity.limitInfo.getLimit()) {
					activity.showMessageToast(activity.getString(R.string.dm));
				} else {
					Intent data = new Intent();
					// The result is taken from selection.user, not from the selectedUser that was
					// just checked.
					data.putExtra("user", activity.selection.user);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
				break;
		}

	}
}
