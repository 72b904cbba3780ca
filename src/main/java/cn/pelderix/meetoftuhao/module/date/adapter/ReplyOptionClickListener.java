/*
 * Click handler that sends what=33 with the reply message, and no position, to the adapter's
 * Handler.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;

class ReplyOptionClickListener
	implements View.OnClickListener
{

	final ReplyMessageAdapter owner;
	final ReplyMessage message;

	ReplyOptionClickListener(ReplyMessageAdapter owner, ReplyMessage message)
	{
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(View view)
	{
		owner.handler.obtainMessage(33, message).sendToTarget();
	}
}
