/*
 * Opens the appointment detail screen for the fragment's dynamic. The appointment ID is passed
 * through shared preferences rather than in the Intent.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;

class AppointmentDetailClickListener implements View.OnClickListener {
    final DynamicDetailFragment fragment;

    AppointmentDetailClickListener(DynamicDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    public void onClick(View v) {
        // The dynamic's location string must parse as a long. Otherwise Long.valueOf throws
        // NumberFormatException and no activity is started.
        SharedPrefs.putLong("appointmentID", Long.valueOf(this.fragment.dynamic.getLocation()).longValue());
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), DetailTestActivitiy.class);
        this.fragment.getActivity().startActivity(intent);
    }
}
