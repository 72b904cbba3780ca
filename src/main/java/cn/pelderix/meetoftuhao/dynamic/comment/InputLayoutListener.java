/*
 * On each layout pass while inputVisible is set, checks whether the soft keyboard has closed. If
 * so, it hides the comment container and the input layout, clears inputVisible and asks the input
 * method manager to hide the keyboard. When that manager is active, it also scrolls the list back
 * to the top.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import app.prefs.LogUtil;

 // 软键盘收起后隐藏输入区域
class InputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener { final DynamicCommentFragment owner;
  final View view;
  InputLayoutListener(DynamicCommentFragment owner,View view){this.owner=owner;this.view = view;}

  @Override
  public void onGlobalLayout() {
    if (owner.inputVisible) {
      Rect r = new Rect();
      view.getWindowVisibleDisplayFrame(r);
      // Root height minus visible height approximates the keyboard's height; both values are
      // logged.
      int heightDiff = view.getRootView()
        .getHeight() - (r.bottom - r.top);
      LogUtil.Log2("", "heightDiff:" + heightDiff + "  (r.bottom - r.top):"
      + (r.bottom - r.top));
      // Under 100 pixels the keyboard is treated as gone.
      if (heightDiff < 100) {
        owner.commentContainer.setVisibility(View.GONE);
        owner.inputLayout.setVisibility(View.GONE);
        owner.inputVisible = false;

        InputMethodManager imm = (InputMethodManager) owner.getActivity().
          getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request and the scroll to the top happen only when the input method reports
        // itself active.
        if (imm.isActive()) {
          imm.hideSoftInputFromWindow(owner.commentInput.getApplicationWindowToken(), 0);
          owner.scrollListToTop();
        }
      }
    }
  }

}
