/*
 * Touch handler that closes the comment input through DynamicCommentFragment2.setupViews and
 * consumes the touch by returning true.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {

    final DynamicCommentFragment2 fragment;

    InputTouchListener(DynamicCommentFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.setupViews();
        return true;
    }
}
