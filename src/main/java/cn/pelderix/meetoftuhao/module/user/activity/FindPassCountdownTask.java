package cn.pelderix.meetoftuhao.module.user.activity;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It only decrements the counter and posts messages, leaving view
 * updates to handler.
 */
class FindPassCountdownTask extends TimerTask {
	final FindPassActivity activity;

	FindPassCountdownTask(FindPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timerCount--;
		// The counter goes negative before the timer stops, so 0 is still shown as a normal tick
		// before 145 re-enables the view.
		if (activity.timerCount < 0) {
			activity.yzmTimer.cancel();
			activity.handler.sendEmptyMessage(145);
		} else {
			activity.handler.sendEmptyMessage(144);
		}
	}

}
