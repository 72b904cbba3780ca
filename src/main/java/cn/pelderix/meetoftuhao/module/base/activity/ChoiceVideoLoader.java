/*
 * Replaces videoItems with a new list and fills it through loadVideos. It then posts message 102,
 * so ChoiceVideoHandler shows the result on the handler's thread.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import java.util.ArrayList;

class ChoiceVideoLoader implements Runnable {
	final ChoiceVideoActivity activity;

	ChoiceVideoLoader(ChoiceVideoActivity act) {
		activity = act;
	}

	@Override
	public void run() {
		activity.videoItems = new ArrayList<>();
		activity.loadVideos();
		activity.handler.obtainMessage(102).sendToTarget();
	}
}
