/*
 * Dismiss listener for popups of the second detail fragment; its onDismiss has an empty body, so a
 * dismissal changes no state.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.widget.PopupWindow;

class PopupDismissListener  implements PopupWindow.OnDismissListener {
  final DynamicDetailFragment2 owner;

  PopupDismissListener (DynamicDetailFragment2 owner){
    this.owner=owner;
  }

  @Override
  public void onDismiss() {
  }
}
