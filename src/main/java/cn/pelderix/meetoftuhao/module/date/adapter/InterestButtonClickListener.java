/*
 * Posts message 12 with the slot's user as obj to the adapter's handler when the plain interest
 * button is tapped.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;

class InterestButtonClickListener implements View.OnClickListener{
    final InterestAdapter adapter;
    final User user;
    InterestButtonClickListener(InterestAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        //兴趣按钮
        adapter.handler.obtainMessage(12, user).sendToTarget();
    }
}
