/*
 * Processes messages posted to ChoiceVideoActivity's handler and updates that activity's shared
 * fields and views. Message 555 only shows a toast. Message 444 carries a file path in obj,
 * returns it to the caller as the path extra with RESULT_OK, and closes the screen. Message 102 is
 * posted by ChoiceVideoLoader once videoItems is filled. It hides the loading indicator, then
 * either shows titleView for an empty list or builds a ChoiceVideoAdapter for the grid.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.adapter.ChoiceVideoAdapter;

import com.chat.videochat.R;

class ChoiceVideoHandler extends Handler {
	final ChoiceVideoActivity activity;

	ChoiceVideoHandler(ChoiceVideoActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 555:
				activity.showMessageToast(activity.getString(R.string.dp));
				break;
			case 444:
				Intent intent = new Intent();
				intent.putExtra("path", msg.obj.toString());
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				break;
			// Every message code not listed here falls through the switch and changes nothing.
			case 102:
				activity.dismissLoading();
				if (activity.videoItems.isEmpty()) {
					activity.titleView.setVisibility(View.VISIBLE);
				} else {
					activity.headerHelper = new ChoiceVideoAdapter(activity, activity.videoItems, activity.handler);
					activity.videoGrid.setAdapter(activity.headerHelper);
				}
				break;
		}
	}
}
