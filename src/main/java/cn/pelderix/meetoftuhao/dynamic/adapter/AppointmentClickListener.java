/*
 * Stores the tapped row's appointment id and a "dynamic" page tag in shared preferences, then
 * starts the appointment detail activity with an intent that carries no extras.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;

/** 点击约会 跳转约会详情 */
class AppointmentClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  AppointmentClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {
    // The stored id is the item's location value run through Long.valueOf, not a separate id
    // field.
    SharedPrefs.putLong("appointmentID", Long.valueOf(adapter.itemAt(position).getLocation()));
    SharedPrefs.putString("pageTag", "dynamic");

    Intent i = new Intent();
    i.setClass(adapter.context, DetailTestActivitiy.class);
    adapter.context.startActivity(i);
  }
}
