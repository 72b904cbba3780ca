/*
 * Turns a tap on a row's greeting button into message 703 on the DynamicAdapter's Handler,
 * carrying the row position.
 */
package cn.pelderix.meetoftuhao.adapter;

import android.view.View;

class SayHelloClickListener implements View.OnClickListener {
    final int position;
    final DynamicAdapter adapter;

    SayHelloClickListener(DynamicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.handler.obtainMessage(703, Integer.valueOf(this.position)).sendToTarget();
    }
}
