/*
 * Sends one of two handler messages when tapped, choosing by whether the viewer has a VIP level or
 * is the user whose id the owner holds.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class ActionClickListener implements View.OnClickListener { final DynamicDetailFragment2 owner;
  ActionClickListener(DynamicDetailFragment2 owner){this.owner=owner;}
  @Override
  public void onClick(View v) {
    // Only a non-VIP viewer whose id differs from owner.userId gets 513; VIP viewers and the
    // matching user both get 510.
    if (!MyApplication.hasVipLevel() && owner.userId.longValue() != MyApplication.getUserLongId().longValue()) {
      owner.handler.obtainMessage(513).sendToTarget();
    }
    else  owner.handler.obtainMessage(510).sendToTarget();
  }
}
