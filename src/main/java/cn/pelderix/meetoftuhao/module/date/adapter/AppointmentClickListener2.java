/*
 * Turns a click on an appointment row into message 35 on the adapter's handler, with the
 * AppointmentMessage as obj so the receiver knows which appointment it was.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.AppointmentMessage;

class AppointmentClickListener2 implements View.OnClickListener {
	final AppointmentMessage message;
	final AppointmentListAdapter adapter;

	AppointmentClickListener2(final AppointmentListAdapter adapter, final AppointmentMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {

		adapter.handler.obtainMessage(35, message).sendToTarget();
	}

}
