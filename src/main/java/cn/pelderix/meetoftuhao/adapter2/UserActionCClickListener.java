/*
 * Posts a message with what 227 to the UserListAdapter's handler, carrying the User captured at
 * construction as obj, each time the view is clicked.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.User;

class UserActionCClickListener implements View.OnClickListener {
    final User user;
    final UserListAdapter adapter;

    UserActionCClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View arg0) {
        Message msg = adapter.handler.obtainMessage(227);
        msg.obj = user;
        adapter.handler.sendMessage(msg);
    }
}
