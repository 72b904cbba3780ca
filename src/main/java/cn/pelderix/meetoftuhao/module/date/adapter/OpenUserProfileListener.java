/*
 * Click handler that opens OthersHomeActivity for the reply's author. It does not check whether
 * the author is the logged-in user, unlike the comment avatar handler.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;

import app.prefs.SharedPrefs;

class OpenUserProfileListener
	implements android.view.View.OnClickListener
{

	final ReplyMessageAdapter owner;
	final ReplyMessage message;

	OpenUserProfileListener(ReplyMessageAdapter owner, ReplyMessage message)
	{
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent();
		// The user id goes through shared preferences under "othersHome_userId" rather than the
		// Intent, and it is written before the activity starts.
		SharedPrefs.putLong("othersHome_userId", message.getUser().getUserId().longValue());
		intent.setClass(owner.context, OthersHomeActivity.class);
		owner.context.startActivity(intent);
	}
}
