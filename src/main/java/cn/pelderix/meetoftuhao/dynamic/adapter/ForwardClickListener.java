/*
 * When a user is signed in, a click posts message 411 with the row position to the adapter's
 * handler; otherwise nothing happens and no login prompt appears.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class ForwardClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  ForwardClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {

    if(MyApplication.currentUser == null){return;}

      Message msg = adapter.handler.obtainMessage(411,position);
      msg.sendToTarget();
  }
}
