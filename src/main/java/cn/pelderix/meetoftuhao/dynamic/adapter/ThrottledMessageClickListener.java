/*
 * Drops a click that lands within 500 ms of the time recorded on DynamicClickSpan. Otherwise, when
 * a user is signed in, it sends message 411 with the row position to the adapter's handler.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.DynamicClickSpan;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/** 距上次点击不足500毫秒时忽略本次点击 */
class ThrottledMessageClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  ThrottledMessageClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {
    long now = System.currentTimeMillis();
    // lastClickTime is shared static state that this listener reads but never updates, so the
    // window counts from the click recorded there; Math.abs also treats an earlier clock reading
    // as close.
    if (Math.abs(DynamicClickSpan.lastClickTime - now) < 500L) {
      return;
    }
    if(MyApplication.currentUser == null){ return;}
      Message msg = adapter.handler.obtainMessage(411,position);
      msg.sendToTarget();
  }
}
