/*
 * Turns a tap on a feed row into message 701 on the DynamicAdapter's Handler, with the row
 * position boxed as the message object.
 */
package cn.pelderix.meetoftuhao.adapter;

import android.view.View;

class DynamicClickListener implements View.OnClickListener {
    final int position;
    final DynamicAdapter adapter;

    DynamicClickListener(DynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.handler.obtainMessage(701, Integer.valueOf(this.position)).sendToTarget();
    }
}
