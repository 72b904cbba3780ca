/*
 * Toggles a like on a comment in place, using replyCount as a 0/1 liked flag and status as the
 * like count. It then reports the change to the adapter's handler as message 100 and redraws the
 * list. Users who are not logged in go to login instead.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class CommentZanClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final Comments comment;
    final int position;
    CommentZanClickListener(CommentListAdapter adapter, Comments comment, int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (MyApplication.currentUser != null) {
            if (comment.getReplyCount() == 0) {
                // For example, replyCount 0 and status 5 become replyCount 1 and status 6, and a
                // second tap brings both back. Any replyCount other than 0 or 1 is left unchanged,
                // but the message is still sent.
                comment.setStatus(comment.getStatus() + 1);
                comment.setReplyCount(1);
            } else if (comment.getReplyCount() == 1) {
                comment.setStatus(comment.getStatus() - 1);
                comment.setReplyCount(0);
            }
            // arg1 is the position, arg2 the updated count and obj the comment; the bundle adds
            // the page tag and isZan, the new flag.
            Message message = adapter.handler.obtainMessage(100);
            message.arg1 = position;
            message.obj = comment;
            message.arg2 = comment.getStatus();

            Bundle bundle = new Bundle();
            bundle.putString("page", "nomal");
            bundle.putInt("isZan", comment.getReplyCount());
            message.setData(bundle);
            adapter.handler.sendMessage(message);
            adapter.notifyDataSetChanged();
        } else {
            Navigator.startActivityOrLoginClear(adapter.context, adapter.targetActivity);
        }
    }
}
