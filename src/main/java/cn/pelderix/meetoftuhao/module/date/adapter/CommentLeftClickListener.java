/*
 * Handles a tap on a comment's left area: a logged-in user posts message 125 to the adapter's
 * handler, and anyone else is sent to login for the adapter's target activity.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class CommentLeftClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int position;
    CommentLeftClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LogUtil.log("commentLeftLy", "commentLeftLy");
        if (MyApplication.currentUser != null) {
            int height = v.getHeight();
            // arg1 carries the row position and arg2 the tapped view's height in pixels;
            // sendToTarget only queues the message, so it is handled after onClick returns.
            adapter.handler.obtainMessage(125, position,
                    height).sendToTarget();

            adapter.notifyDataSetChanged();
        } else {
            Navigator.startActivityOrLoginClear(adapter.context, adapter.targetActivity);
        }
    }
}
