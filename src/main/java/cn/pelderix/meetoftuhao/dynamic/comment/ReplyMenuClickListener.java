/*
 * Builds the menu window for the dynamic's author id and shows it as a drop-down below the reply
 * layout.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;
import android.widget.PopupWindow;

class ReplyMenuClickListener implements View.OnClickListener { final DynamicDetailFragment owner;
  ReplyMenuClickListener(DynamicDetailFragment owner){this.owner=owner;}
  public void onClick(View v) {
    // Without a user there is no author id, so nothing is shown.
    if (owner.dynamic.getUser() == null) return;
    Long userId = owner.dynamic.getUser().getId();
    PopupWindow mPopWindow = owner.createMenuWindow(userId);
    mPopWindow.showAsDropDown(owner.layoutReply);
  }
}
