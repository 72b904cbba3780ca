/*
 * Sends the clicked comment to the adapter's handler. If the comment's user name equals the
 * current user's id and the comment has content, it sends message 512. Otherwise it sends message
 * 511 with the row index plus one and the measured height of the view captured when the listener
 * was built.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.UserLinkSpan;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class CommentClickListener2 implements View.OnClickListener {

    final DynamicCommentAdapter adapter;
    final int position;
    final View view;

    CommentClickListener2(DynamicCommentAdapter paramDynamicCommentAdapter, int paramInt, View paramView) {
        this.adapter = paramDynamicCommentAdapter;
        this.position = paramInt;
        this.view = paramView;
    }

    @Override
    public void onClick(View paramView) {
        long now = System.currentTimeMillis();

        // Ignores clicks within 500 ms of UserLinkSpan.lastClickTime. Because of Math.abs, a
        // stored time later than now also counts.
        if (Math.abs(UserLinkSpan.lastClickTime - now) < 500L)
            return;

        if (adapter.handler != null) {
            if (adapter.comments.get(position).getUserName().equals(
                    MyApplication.getUserLongId() + "")) {


                if (adapter.comments.get(position).getContent() != null) {

                    adapter.handler.obtainMessage(512,
                            adapter.comments.get(position)).sendToTarget();
                }
            } else {
                adapter.handler.obtainMessage(
                        511,
                        position + 1,
                        view.getMeasuredHeight(),
                        adapter.comments.get(position)).sendToTarget();
            }
        }
    }
}
