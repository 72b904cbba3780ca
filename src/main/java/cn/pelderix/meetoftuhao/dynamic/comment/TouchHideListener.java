/*
 * Calls setupViews on every touch of the attached view and returns true, which consumes the event
 * so the view's own touch handling does not run.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.MotionEvent;
import android.view.View;

class TouchHideListener implements View.OnTouchListener { final DynamicCommentFragment owner;
  TouchHideListener(DynamicCommentFragment owner){this.owner=owner;}
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    owner.setupViews();
    return true;
  }
}
