/*
 * Updates getCodeButton from PhoneBoundCountdownTask posts on the handler's thread: 144 shows the
 * count in a0q on background e4, or a0r on e5 once the count is not positive; 145 restores a0r and
 * e5.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;
import android.os.Message;

import com.chat.videochat.R;

class PhoneBoundCountdownHandler extends Handler {
	final PhoneBoundActivity activity;

	PhoneBoundCountdownHandler(PhoneBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 144:
				if (activity.countdown > 0) {
					activity.getCodeButton.setText(String.format(activity.getString(R.string.a0q), activity.countdown));
					activity.getCodeButton.setBackgroundResource(R.drawable.e4);
				} else {
					activity.getCodeButton.setText(R.string.a0r);
					activity.getCodeButton.setBackgroundResource(R.drawable.e5);
				}
				break;
			case 145:
				// Only this case re-enables the button that PhoneBoundClickListener disabled.
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText(R.string.a0r);
				activity.getCodeButton.setBackgroundResource(R.drawable.e5);
				break;
		}
	}
}
