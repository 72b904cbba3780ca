/*
 * Click handler for a comment's like area. With no current user, it sends the user into
 * Navigator.startActivityOrLoginClear using the adapter's clazz. With a current user, it flips the
 * like locally, posts the change to the adapter's Handler and redraws the list.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.prefs.LogUtil;

class LikeClickListener
	implements View.OnClickListener
{

	final CommentAdapter adapter;
	final Comments comment;
	final int position;

	LikeClickListener(CommentAdapter adapter, Comments comment, int position)
	{
		this.adapter = adapter;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		LogUtil.Log2("allLy", "allLy");
		if (MyApplication.currentUser != null)
		{
			// Toggle the like locally, then report it to the handler
			if (comment.getReplyCount().intValue() == 0)
			{
				comment.setStatus(Integer.valueOf(1 + comment.getStatus().intValue()));
				comment.setReplyCount(Integer.valueOf(1));
			} else
			if (comment.getReplyCount().intValue() == 1)
			{
				comment.setStatus(Integer.valueOf(-1 + comment.getStatus().intValue()));
				comment.setReplyCount(Integer.valueOf(0));
			}
			// The message is what=100, with arg1 set to the row position, arg2 to the new count,
			// and the comment in obj. Its bundle carries page "hot" and isZan set to the new flag.
			Message message = adapter.handler.obtainMessage(100);
			message.arg1 = position;
			message.obj = comment;
			message.arg2 = comment.getStatus().intValue();
			Bundle bundle = new Bundle();
			bundle.putString("page", "hot");
			bundle.putInt("isZan", comment.getReplyCount().intValue());
			message.setData(bundle);
			adapter.handler.sendMessage(message);
			// The list redraw comes after the message is posted, so the row shows the changed
			// count without waiting for the handler.
			adapter.notifyDataSetChanged();
			return;
		} else
		{
			Navigator.startActivityOrLoginClear(adapter.context, adapter.clazz);
			return;
		}
	}
}
