/*
 * Routes a click on a comment to the adapter's handler. A comment by the current user that has
 * content goes out as message 512. Any other comment goes out as message 511 with the position
 * plus one and the clicked view's measured height.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.UserLinkSpan;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class ReplyClickListener2 implements View.OnClickListener {

    final int position;
    final DynamicCommentAdapter adapter;

    ReplyClickListener2(DynamicCommentAdapter paramDynamicCommentAdapter, int paramInt) {
        this.adapter = paramDynamicCommentAdapter;
        this.position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        long now = System.currentTimeMillis();

        // Clicks within 500 ms of UserLinkSpan.lastClickTime, in either direction, are dropped.
        if (Math.abs(UserLinkSpan.lastClickTime - now) < 500L)
            return;

        // With no handler, the click does nothing.
        if (adapter.handler == null) return;

        if (adapter.comments.get(position).getUserName().equals(MyApplication.getUserLongId() + "")) {

            if (adapter.comments.get(position).getContent() != null) {

                adapter.handler.obtainMessage(512,
                        adapter.comments.get(position)).sendToTarget();
            }

        } else {
            // The height is taken from the view that was actually clicked, not from a view
            // captured when the listener was built.
            adapter.handler.obtainMessage(511, position + 1,
                    paramView.getMeasuredHeight(), adapter.comments.get(position)).sendToTarget();
        }
    }
}
