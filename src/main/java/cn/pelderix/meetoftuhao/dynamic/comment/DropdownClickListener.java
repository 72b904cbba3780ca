/*
 * Builds the more popup for the dynamic's author id and shows it as a drop-down below the share
 * layout.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;
import android.widget.PopupWindow;

class DropdownClickListener implements View.OnClickListener { final DynamicDetailFragment2 owner;
  DropdownClickListener(DynamicDetailFragment2 owner){this.owner=owner;}
  // 弹出更多
  @Override
  public void onClick(View v) {
    // A dynamic without a user has no author id to build the popup from, so the tap does nothing.
    if (owner.dynamic.getUser() == null) return;
    Long userId = owner.dynamic.getUser().getId();
    PopupWindow mPopWindow = owner.createMorePopup(userId);
    mPopWindow.showAsDropDown(owner.shareLayout);
  }
}
