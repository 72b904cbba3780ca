/*
 * Click listener that posts the captured PayTag to its list adapter's handler as message what 110
 * when the row button is tapped.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.PayTag;

class PayTagButtonListener implements View.OnClickListener {
    final PayTagListAdapter owner;
    final PayTag tag;
    PayTagButtonListener(PayTagListAdapter owner, PayTag tag) {
        this.owner = owner;
        this.tag = tag;
    }
    @Override
    public void onClick(View v) {
        Message msg = owner.handler.obtainMessage(110, tag);
        msg.sendToTarget();
    }
}
