/*
 * Long-click handler that sends what=34 with the reply message and its row position to the
 * adapter's Handler.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;

class ReplyLongClickListener
	implements View.OnLongClickListener
{

	final ReplyMessageAdapter owner;
	final ReplyMessage message;
	final int position;

	ReplyLongClickListener(ReplyMessageAdapter owner, ReplyMessage message, int position)
	{
		this.owner = owner;
		this.message = message;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// The Message is built directly rather than obtained from the Handler, so what, arg1 and
		// obj are set by hand.
		Message msg = new Message();
		msg.obj = message;
		msg.what = 34;
		msg.arg1 = position;
		owner.handler.sendMessage(msg);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
