/*
 * Runs on the UI thread, destroys the WebView reached through the timer task's activity, and nulls
 * that field.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

class EmbedHtmlDestroyTask implements Runnable {
	final EmbedHtmlTimerTask timerTask;

	EmbedHtmlDestroyTask(EmbedHtmlTimerTask task) {
		timerTask = task;
	}

	@Override
	public void run() {
		timerTask.activity.webView.destroy();
		timerTask.activity.webView=null;
	}
}
