/*
 * Handles a tap on a UserPageAdapter row: it first stores the User as the adapter's selectedUser,
 * then sends message 111 with that same User as obj.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;

class UserSelectListener implements View.OnClickListener {
    final User user;
    final UserPageAdapter adapter;
    UserSelectListener(UserPageAdapter userPageAdapter, User user) {
        this.adapter = userPageAdapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedUser = user;
        adapter.handler.obtainMessage(111, adapter.selectedUser)
                .sendToTarget();
    }
}
