/*
 * On a tap, posts message 111 to the WantGoAdapter's handler with arg1 fixed at 0 and the row
 * position in arg2; no object is attached.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.os.Message;
import android.view.View;

class WantGoClickListener implements View.OnClickListener {

    final WantGoAdapter adapter;
    final int position;

    WantGoClickListener(WantGoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Message m = adapter.handler.obtainMessage(111, 0, position);
        m.sendToTarget();
    }
}
