/*
 * Opens a profile screen for the user at one row of a UserListAdapter when that row is clicked.
 * Each click first saves the row's user id under "personaldetail_tu_id". With no current user it
 * hands off to Navigator with HomeActivity. On the signed-in user's own row it starts
 * MeHomeActivity. For any other user it also saves the id under "othersHome_userId" and then
 * starts OthersHomeActivity.
 */
package cn.pelderix.meetoftuhao.user.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class ProfileClickListener implements View.OnClickListener {

    final UserListAdapter adapter ;
    /**
     * The row index is fixed when the listener is built, and itemAt(position) is read again at
     * click time.
     */
    final int position;

    ProfileClickListener(UserListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        SharedPrefs.putString("personaldetail_tu_id",""+adapter.itemAt(position).getUserId());
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(adapter.context,HomeActivity.class);
        } else if (adapter.itemAt(position).getUserId().longValue() ==
                MyApplication.currentUser.getUserId().longValue()) {
            intent.setClass(adapter.context, MeHomeActivity.class);
            adapter.context.startActivity(intent);
        } else {
            // The Intent built here carries no extras, so this preference is the only place the id
            // is handed over.
            SharedPrefs.putLong("othersHome_userId",
                    adapter.itemAt(position).getUserId().longValue());
            intent.setClass(adapter.context, OthersHomeActivity.class);
            adapter.context.startActivity(intent);
        }

    }

}
