/*
 * Handles a tap on a popup item by closing the popup first, then sending the handler a message
 * that carries the dynamic. Which message it sends depends on whether the author is the viewer.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;
import android.widget.PopupWindow;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class PopupItemClickListener implements View.OnClickListener { final DynamicDetailFragment2 owner;final PopupWindow popup;final Long userId;
  PopupItemClickListener(DynamicDetailFragment2 owner,PopupWindow popup,Long userId){
    this.owner=owner;this.popup=popup;this.userId=userId;
  }

  public void onClick(View v) {
    popup.dismiss();
    // The author id given at construction is compared by long value with the current user's id:
    // equal ids send 602, any other 601.
    if (userId.longValue() == MyApplication.getUserLongId().longValue()) {
      owner.handler.obtainMessage(602, owner.dynamic).sendToTarget();//自己的动态
    } else {
      owner.handler.obtainMessage(601, owner.dynamic).sendToTarget();//别人的动态
    }
  }
}
