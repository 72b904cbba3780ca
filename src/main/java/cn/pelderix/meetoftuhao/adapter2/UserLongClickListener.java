/*
 * Posts message 1111 to the owning UserAdapter's handler, carrying the User of the row that was
 * long-pressed.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;

class UserLongClickListener implements View.OnLongClickListener {
    final User user;
    final UserAdapter adapter;

    UserLongClickListener(UserAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.handler.obtainMessage(1111, user).sendToTarget();
        // Returning true consumes the long press, so no ordinary click is performed after it.
        return true;
    }

}
