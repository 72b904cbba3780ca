/*
 * Handles message 333 for LoadingActivity. It moves on only when both ready and countdownFinished
 * are set, and then only if the is_regist_new preference is true, in which case it calls
 * goToNearby.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;

class LoadingHandler extends Handler
{
	final LoadingActivity activity;

	LoadingHandler(LoadingActivity act)
	{
		activity = act;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{

		case 333:
			// Both flags must already be true when 333 arrives; a 333 received while either is
			// false is dropped.
			if(activity.ready&&activity.countdownFinished){
				boolean is_regist_new = SharedPrefs.getBoolean("is_regist_new");
				if(is_regist_new){
					activity.goToNearby();
				}
			}

			break;
		default:
			break;
		}
	}
}
