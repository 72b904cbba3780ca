/*
 * Shows FindPassCountdownTask's ticks on yzmRemind from the handler's thread; 145, sent once the
 * count drops below 0, re-enables the view with text a0r.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;
import android.os.Message;

import com.chat.videochat.R;

class FindPassCountdownHandler extends Handler {

	final FindPassActivity activity;

	FindPassCountdownHandler(FindPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 144: {
				// The task still posts 144 when the count reaches exactly 0, which shows a0r
				// instead of a number; e.g. 2 and 1 are formatted into a0q.
				if (activity.timerCount > 0) {
					activity.yzmRemind.setText(String
							.format(activity.getString(R.string.a0q), activity.timerCount));
				} else {
					activity.yzmRemind.setText(activity.getString(R.string.a0r));
				}
			}
			break;
			case 145: {
				activity.yzmRemind.setEnabled(true);
				activity.yzmRemind.setText(activity.getString(R.string.a0r));
			}
			break;
		}
	}

}
