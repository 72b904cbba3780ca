/*
 * Sends handler message 510 on a tap only while softInputOpen is false; with the flag set, the tap
 * just logs it.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import app.prefs.LogUtil;

class ToggleInputClickListener implements View.OnClickListener { final DynamicDetailFragment owner;
  ToggleInputClickListener(DynamicDetailFragment owner){this.owner=owner;}
  public void onClick(View view) {
    LogUtil.Log2("onClick", owner.softInputOpen+"");
    if (!owner.softInputOpen) {
      owner.handler.obtainMessage(510).sendToTarget();
    }
  }
}
