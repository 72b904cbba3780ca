/*
 * Click handler that sends what=43 with the reply message to the adapter's Handler. It does so
 * only when the message has goods attached; otherwise the click does nothing.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;

class ReplyActionClickListener
	implements View.OnClickListener
{

	final ReplyMessageAdapter owner;
	final ReplyMessage message;

	ReplyActionClickListener(ReplyMessageAdapter owner, ReplyMessage message)
	{
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(View view)
	{
		if (message.getGoods() != null)
			owner.handler.obtainMessage(43, message).sendToTarget();
	}
}
