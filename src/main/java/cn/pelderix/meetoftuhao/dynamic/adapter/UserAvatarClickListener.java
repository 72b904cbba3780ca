/*
 * Opens a profile page when an avatar cell is tapped. It first saves the tapped user's id under
 * personaldetail_tu_id. With no signed-in user, it passes HomeActivity to
 * Navigator.startActivityIfLoggedIn. Otherwise it opens MeHomeActivity for the user's own id, or
 * stores the id under othersHome_userId and opens OthersHomeActivity.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.prefs.SharedPrefs;

class UserAvatarClickListener implements View.OnClickListener {
    final UserGridAdapter adapter;
    final User user;

    UserAvatarClickListener(UserGridAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        SharedPrefs.putString("personaldetail_tu_id", user.getUserId() + "");

        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(adapter.context, HomeActivity.class);
        } else {
            // The ids are compared as primitive long values, so equal ids match even when they are
            // held in separate Long objects.
            if (user.getUserId().longValue() == MyApplication.currentUser.getUserId()) {
                intent.setClass(adapter.context, MeHomeActivity.class);
                adapter.context.startActivity(intent);
            } else {
                SharedPrefs.putLong("othersHome_userId", user.getUserId());
                intent.setClass(adapter.context, OthersHomeActivity.class);
                adapter.context.startActivity(intent);
            }
        }
    }
}
