/*
 * Timer callback that runs on the timer's own thread and passes WebView teardown to the UI thread.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import java.util.TimerTask;

class EmbedHtmlTimerTask extends TimerTask {
	final EmbedHtmlActivity activity;

	EmbedHtmlTimerTask(EmbedHtmlActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		// WebView methods must be called on the UI thread, so destruction is posted through
		// runOnUiThread instead of running here.
		activity.runOnUiThread(new EmbedHtmlDestroyTask(this));
	}
}
