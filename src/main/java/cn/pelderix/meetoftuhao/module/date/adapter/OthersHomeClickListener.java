/*
 * Opens OthersHomeActivity for the appointment's partner. It first stores the partner's user id in
 * SharedPrefs under "othersHome_userId", then starts the activity from the adapter's context with
 * an Intent that carries no extras.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;

class OthersHomeClickListener implements View.OnClickListener {
	final AppointmentMessage message;
	final AppointmentListAdapter adapter;



	OthersHomeClickListener(final AppointmentListAdapter adapter,
                            final AppointmentMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		SharedPrefs.putLong("othersHome_userId", message.getPartner().getUserId().longValue());
		Intent i = new Intent(adapter.context, OthersHomeActivity.class);
		adapter.context.startActivity(i);
	}

}
