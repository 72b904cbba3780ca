/*
 * Hands each tap to the owner's hideInputPanel, so any view given this listener dismisses the
 * comment input bar.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

 // 隐藏针对评论的输入条
class HideInputClickListener implements View.OnClickListener { final DynamicDetailFragment2 owner;
  HideInputClickListener(DynamicDetailFragment2 owner){this.owner=owner;}

  @Override
  public void onClick(View v) {
    owner.hideInputPanel();
  }
}
