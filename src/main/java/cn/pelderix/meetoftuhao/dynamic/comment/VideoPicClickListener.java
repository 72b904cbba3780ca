/*
 * Logs a tap on the video picture and sends handler message 510 only while the owner's inputOpen
 * flag is false.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import app.prefs.LogUtil;

class VideoPicClickListener implements View.OnClickListener { final DynamicDetailFragment2 owner;
  VideoPicClickListener(DynamicDetailFragment2 owner){this.owner=owner;}
  public void onClick(View view) {
    LogUtil.Log2("VideoPic", "onClick");
    if (!owner.inputOpen) {
      owner.handler.obtainMessage(510).sendToTarget();
    }
  }
}
