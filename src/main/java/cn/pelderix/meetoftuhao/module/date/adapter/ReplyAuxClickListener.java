/*
 * Click handler that sends what=41 to the adapter's Handler for a reply, with the row position in
 * arg1, 0 in arg2 and the message in obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;

class ReplyAuxClickListener
	implements android.view.View.OnClickListener
{

	final ReplyMessageAdapter owner;
	final int position;
	final ReplyMessage replyMessage;

	ReplyAuxClickListener(ReplyMessageAdapter owner, int position, ReplyMessage replyMessage)
	{
		this.owner = owner;
		this.position = position;
		this.replyMessage = replyMessage;
	}

	@Override
	public void onClick(View view)
	{
		owner.handler.obtainMessage(41, position, 0, replyMessage).sendToTarget();
	}
}
