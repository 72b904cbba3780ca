/*
 * With a current user present, a click hands message 411 plus the row position to the adapter's
 * handler; without one the click is ignored.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class PostMessageClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  PostMessageClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {

    if(MyApplication.currentUser == null){return;}
      Message msg = adapter.handler.obtainMessage(411,position);
      msg.sendToTarget();

  }
}
