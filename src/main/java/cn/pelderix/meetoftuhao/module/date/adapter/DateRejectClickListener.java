/*
 * On click, sends message 11 to the DateAdapter's handler, carrying the item found at the stored
 * position when the click happens.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class DateRejectClickListener implements View.OnClickListener {
    final DateAdapter owner;
    final int position;

    DateRejectClickListener(DateAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.handler.obtainMessage(11, owner.getItemAt(position)).sendToTarget();
    }
}
