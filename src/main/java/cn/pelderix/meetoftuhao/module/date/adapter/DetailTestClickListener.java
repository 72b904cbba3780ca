/*
 * Opens the detail screen for an interest that has a timestamp. Before starting the activity, it
 * writes the entry's timestamp, the user's id and a page tag to SharedPrefs.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;

class DetailTestClickListener implements View.OnClickListener {
    final InterestAdapter adapter;
    final int position;
    final User user;
    DetailTestClickListener(InterestAdapter adapter, int position, User user) {
        this.adapter = adapter;
        this.position = position;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, DetailTestActivitiy.class);
        // position is the index into the adapter's flat interests list, not a row index, because
        // bindInterest passes the slot's own index.
        SharedPrefs.putLong("appointmentID", adapter.interests.get(position).getTimestamp());
        SharedPrefs.putLong("issueID", user.getUserId().longValue());
        SharedPrefs.putString("pageTag", "InterestList");
        adapter.context.startActivity(intent);
    }
}
