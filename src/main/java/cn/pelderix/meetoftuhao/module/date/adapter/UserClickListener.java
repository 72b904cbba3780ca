/*
 * Posts message 11 with the tapped avatar's user as obj to the adapter's handler; sendToTarget
 * queues it for the handler's thread.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;

class UserClickListener implements View.OnClickListener {
    final InterestAdapter adapter;
    final User user;
    UserClickListener(InterestAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.obtainMessage(11, user).sendToTarget();
    }
}
