/*
 * On each layout pass while softInputOpen is set, checks whether the soft keyboard has closed, and
 * if so hides the reply bar and clears the flag.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class ChatKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
  final DynamicDetailFragment owner;
  final View view;
  ChatKeyboardLayoutListener(DynamicDetailFragment owner,View view){this.owner=owner;this.view = view;}
  public void onGlobalLayout() {
    if (owner.softInputOpen) {
      Rect r = new Rect();
      view.getWindowVisibleDisplayFrame(r);
      // Root view height minus visible frame height estimates the keyboard height; a 2000px root
      // with a 1200px visible frame gives 800, so the keyboard still counts as open.
      int heightDiff = view.getRootView()
        .getHeight() - (r.bottom - r.top);
      // Below 100 pixels the keyboard is taken as closed, and clearing the flag makes later layout
      // passes skip the check.
      if (heightDiff < 100) {
        owner.layoutReplyBar.setVisibility(View.GONE);
        owner.softInputOpen = false;
      }
    }
  }
}
