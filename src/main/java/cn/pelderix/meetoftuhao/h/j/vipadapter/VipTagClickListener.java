/*
 * Sends message 123 to the VipTagAdapter's handler; the position is passed as the message obj,
 * boxed to an Integer, not as arg1.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.view.View;

class VipTagClickListener implements View.OnClickListener {
    final int position;
    final VipTagAdapter adapter;

    VipTagClickListener(VipTagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.obtainMessage(123, position).sendToTarget();
    }
}
