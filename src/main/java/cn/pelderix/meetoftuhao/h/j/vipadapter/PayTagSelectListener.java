/*
 * Click listener that posts the captured PayTag to its grid adapter's handler as message what 33
 * when a cell's button is tapped.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.PayTag;

class PayTagSelectListener implements View.OnClickListener {
    final PayTagGridAdapter owner;
    final PayTag tag;
    PayTagSelectListener(PayTagGridAdapter owner, PayTag tag) {
        this.owner = owner;
        this.tag = tag;
    }
    @Override
    public void onClick(View v) {
        Message msg = owner.handler.obtainMessage(33, tag);
        msg.sendToTarget();
    }
}
