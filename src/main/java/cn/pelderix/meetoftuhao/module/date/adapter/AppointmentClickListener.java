/*
 * Opens the appointment detail screen when a list row is tapped. The data goes through
 * SharedPrefs, not intent extras: the message's owner id, the partner's user id and a fixed page
 * tag are written first, and only then is DetailTestActivitiy started from the adapter's context.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;

class AppointmentClickListener implements View.OnClickListener {
    final PushListDateAdapter adapter;
    final AppointmentMessage message;

    AppointmentClickListener(PushListDateAdapter adapter, AppointmentMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(adapter.context, DetailTestActivitiy.class);
        SharedPrefs.putLong("appointmentID", message.getOwnerId());
        SharedPrefs.putLong("issueID", message.getPartner().getUserId());
        SharedPrefs.putString("pageTag", "MeetList");
        adapter.context.startActivity(intent);
    }
}
