/*
 * Hides the input panel once a layout pass shows the soft keyboard has gone, then clears inputOpen
 * so the check only runs while the panel is marked open.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

class CommentKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
  final DynamicDetailFragment2 owner;
  final View view;
  CommentKeyboardLayoutListener(DynamicDetailFragment2 owner,View view){this.owner=owner;this.view = view;}
  public void onGlobalLayout() {
    if (owner.inputOpen) {
      Rect r = new Rect();
      view.getWindowVisibleDisplayFrame(r);
      // With a 1920px root and a 1880px visible frame this difference is 40.
      int heightDiff = view.getRootView()
        .getHeight() - (r.bottom - r.top);
      // The 40 from that example is under the 100-pixel threshold, so the keyboard counts as
      // dismissed.
      if (heightDiff < 100) {
        owner.inputPanel.setVisibility(View.GONE);
        owner.inputOpen = false;
      }
    }
  }
}
