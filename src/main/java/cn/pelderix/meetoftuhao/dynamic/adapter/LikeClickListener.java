/*
 * On click, a signed-in user triggers message 411 carrying the row position on the adapter's
 * handler; a null current user makes the click a no-op.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class LikeClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final int position;

  LikeClickListener(DynamicListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public void onClick(View v) {

    if (MyApplication.currentUser == null) {
      return;
    }

      Message msg = adapter.handler.obtainMessage(411,position);
      msg.sendToTarget();

  }
}
