/*
 * Handles the pick of a user (what 111): the user becomes activity.user, then either a toast
 * rejects it or the activity finishes with RESULT_OK and the user in the "user" extra.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.User;

import com.chat.videochat.R;

class ChoiceFollowHandler extends Handler {
	final ChoiceFollowActivity activity;

	ChoiceFollowHandler(ChoiceFollowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 111:
				activity.user = (User) msg.obj;
				// When goods or the user's level is null, the limit is skipped and the
				// selection is accepted.
				if (activity.goods != null && activity.user.getLevel() != null && activity.user.getLevel() > activity.goods.getMaxBuyCount()) {
					// Rejected only when the level is strictly greater than
					// goods.getMaxBuyCount(); e.g. level 3 with a max of 3 passes, level 4 shows
					// toast dm.
					activity.showMessageToast(activity.getString(R.string.dm));
				} else {
					Intent data = new Intent();
					data.putExtra("user", activity.user);
					activity.setResult(Activity.RESULT_OK, data);
					activity.finish();
				}
				break;
		}

	}
}
