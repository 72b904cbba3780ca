/*
 * Posts message 35 on the ReplyMessageAdapter's handler when a row's header text is clicked, with
 * the row position as arg1, 0 as arg2 and the ReplyMessage as obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;

class ReplyMessageClickListener implements View.OnClickListener {
	final int position;
	final ReplyMessage message;
	final ReplyMessageAdapter adapter;

	ReplyMessageClickListener(final ReplyMessageAdapter adapter,
							  final int position,
							  final ReplyMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		adapter.handler.obtainMessage(35, position, 0, message).sendToTarget();
	}

}
