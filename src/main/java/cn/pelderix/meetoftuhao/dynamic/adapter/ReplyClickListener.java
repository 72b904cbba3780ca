/*
 * If a user is signed in, a click delivers message 411 with the row position to the adapter's
 * handler; otherwise it returns at once.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class ReplyClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  ReplyClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {

    if(MyApplication.currentUser == null){return;}
      Message msg = adapter.handler.obtainMessage(411,position);
      msg.sendToTarget();

  }
}
