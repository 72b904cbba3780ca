/*
 * A signed-in user's click sends message 411 with the row position through the adapter's handler;
 * a null current user ends the click early.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class ShareClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  ShareClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {

    if(MyApplication.currentUser == null){return;}
      Message msg = adapter.handler.obtainMessage(411,position);
      msg.sendToTarget();
  }
}
