/*
 * Each timer tick decrements countdown and posts 144; when it falls below 1 it cancels
 * countdownTimer and posts 145 instead, leaving all view changes to the handler.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import java.util.TimerTask;

class PhoneBoundCountdownTask extends TimerTask {
	final PhoneBoundActivity activity;

	PhoneBoundCountdownTask(PhoneBoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--;
		if (activity.countdown < 1) {
			activity.countdownTimer.cancel();
			activity.handler.sendEmptyMessage(145);
		} else {
			activity.handler.sendEmptyMessage(144);
		}
	}
}
