/*
 * Logs the date-button click and posts message 36 with the row position as obj; the int is boxed
 * to Integer because obtainMessage(int, Object) is the overload used.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import app.prefs.LogUtil;

class DateBtnClickListener implements View.OnClickListener {
	final int position;
	final AppointmentListAdapter adapter;

	DateBtnClickListener(final AppointmentListAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		LogUtil.log("=======CityDateAdapter=======", "holderView.myDateBtn.setOnClickListener");
		adapter.handler.obtainMessage(36, position).sendToTarget();
	}

}
