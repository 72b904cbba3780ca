/*
 * Click handler that reads an Integer tag from the clicked view. Only a tag of 1 sends what=42
 * with the row position and reply message to the adapter's Handler.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;

class ReplyTagClickListener
	implements android.view.View.OnClickListener
{

	final ReplyMessageAdapter owner;
	final int position;
	final ReplyMessage replyMessage;

	ReplyTagClickListener(ReplyMessageAdapter owner, int position, ReplyMessage replyMessage)
	{
		this.owner = owner;
		this.position = position;
		this.replyMessage = replyMessage;
	}

	@Override
	public void onClick(View view)
	{
		// The tag must be an Integer; any other integer value is ignored, while a missing or
		// non-Integer tag throws here.
		if (((Integer)view.getTag()).intValue() == 1)
			owner.handler.obtainMessage(42, position, 0, replyMessage).sendToTarget();
	}
}
