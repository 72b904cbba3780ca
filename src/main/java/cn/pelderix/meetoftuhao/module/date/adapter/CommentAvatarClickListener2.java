/*
 * Click handler for a comment avatar that opens a profile screen. It compares the commenter's id
 * with the logged-in user's id, opens MeHomeActivity on a match, and otherwise opens
 * OthersHomeActivity. In the second case it first stores the commenter's id in shared preferences
 * under "othersHome_userId", because the Intent carries no extras.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.prefs.SharedPrefs;

class CommentAvatarClickListener2
	implements View.OnClickListener
{

	final CommentAdapter adapter;
	final Comments comment;

	CommentAvatarClickListener2(CommentAdapter adapter, Comments comment)
	{
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view)
	{
		// The id is unboxed with longValue, so a comment whose commenter has no user id throws
		// here.
		long userId = comment.getCommentPeople().getUserId().longValue();
		// Own avatar opens the own home page, others open the other user's page
		if (userId == MyApplication.getUserLongId().longValue())
		{
			Intent intent = new Intent(adapter.context, MeHomeActivity.class);
			adapter.context.startActivity(intent);
		} else
		{
			// This write happens before startActivity, so the stored id is the one in place when
			// the other-user screen starts.
			SharedPrefs.putLong("othersHome_userId", userId);
			Intent intent = new Intent(adapter.context, OthersHomeActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
