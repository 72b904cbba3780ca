/*
 * Opens a profile screen for the tapped User through the context5 of the UserListAdapter it was
 * created with. When MyApplication.currentUser is null the click does nothing.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class UserProfileClickListener implements View.OnClickListener {
    final User user;
    final UserListAdapter adapter;

    UserProfileClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (MyApplication.currentUser != null) {
            // Both sides are unboxed with longValue, so the ids are compared by number rather than
            // by Long reference; a match opens MeHomeActivity.
            if (user.getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()) {
                intent.setClass(adapter.context5, MeHomeActivity.class);
                adapter.context5.startActivity(intent);
            } else {
                // The other user's id is stored under othersHome_userId before startActivity is
                // called.
                SharedPrefs.putLong("othersHome_userId",
                        user.getUserId().longValue());
                intent.setClass(adapter.context5, OthersHomeActivity.class);
                adapter.context5.startActivity(intent);
            }
        }
    }
}
