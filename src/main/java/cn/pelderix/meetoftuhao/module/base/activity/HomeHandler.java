/*
 * Receives messages for a HomeActivity, but handleMessage's switch has no cases, so no message
 * changes any state.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
	final HomeActivity activity;

	HomeHandler(HomeActivity act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		}
	}
}
