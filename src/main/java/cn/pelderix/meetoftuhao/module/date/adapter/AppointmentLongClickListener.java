/*
 * Turns a long press on an appointment row into message 10 on the adapter's handler, with the row
 * position as arg1, 0 as arg2 and the AppointmentMessage as obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.AppointmentMessage;

class AppointmentLongClickListener implements View.OnLongClickListener {
	final int position;
	final AppointmentMessage message;
	final AppointmentListAdapter adapter;

	AppointmentLongClickListener(final AppointmentListAdapter adapter,
								 final int position,
								 final AppointmentMessage message) {
		this.adapter = adapter;
		this.position = position;
		this.message = message;
	}

	@Override
	public boolean onLongClick(View view) {
		adapter.handler.obtainMessage(10, position, 0, message).sendToTarget();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

}
