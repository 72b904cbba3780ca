/*
 * Handles row messages from the blacklist, each case first storing msg.obj as activity.user: 110
 * opens that user's home screen, own or other, and 1111 opens the cancel dialog.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class BlackListHandler extends Handler {
	final BlackListActivity activity;

	BlackListHandler(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 110:
				activity.user = (User) msg.obj;
				// Without a logged-in user, case 110 opens nothing; ids are compared with
				// longValue() because == on two Long objects tests identity, not value.
				if (MyApplication.currentUser != null) {
					if (activity.user.getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()) {
						activity.startActivity2(MeHomeActivity.class);
					} else {
						// The other user's id is passed through SharedPrefs under
						// "othersHome_userId" rather than as an Intent extra.
						SharedPrefs.putLong("othersHome_userId", activity.user.getUserId().longValue());
						Intent intent = new Intent(activity, OthersHomeActivity.class);
						activity.startActivityForResult(intent, 114);
					}
				}
				break;
			case 1111:
				activity.user = (User) msg.obj;
				activity.showCancelDialog();
				break;
		}
	}
}
