/*
 * Sends message 110 to the handler of the UserAdapter that created this listener, with the tapped
 * row's User as obj, via obtainMessage and sendToTarget.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;

class UserClickListener implements View.OnClickListener {
    final User user;
    final UserAdapter adapter;

    UserClickListener(UserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.obtainMessage(110, user).sendToTarget();
    }
}
