/*
 * On click, sends message 35 to the DateAdapter's handler, carrying the item found at the stored
 * position when the click happens.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class DateDetailClickListener implements View.OnClickListener {
    final DateAdapter owner;
    final int position;

    DateDetailClickListener(DateAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.handler.obtainMessage(35, owner.getItemAt(position)).sendToTarget();
    }
}
