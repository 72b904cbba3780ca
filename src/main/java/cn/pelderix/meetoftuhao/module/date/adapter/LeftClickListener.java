/*
 * Click handler for a comment's user area; it only writes a log line and does nothing else.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import app.prefs.LogUtil;

class LeftClickListener
	implements View.OnClickListener
{

	final CommentAdapter adapter;

	LeftClickListener(CommentAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view)
	{
		LogUtil.Log2("leftLy", "leftLy");
	}
}
