/*
 * On click, sends message 10 to the DateAdapter's handler, carrying the item found at the stored
 * position when the click happens.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class DateAcceptClickListener implements View.OnClickListener {
    final DateAdapter owner;
    final int position;

    DateAcceptClickListener(DateAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.handler.obtainMessage(10, owner.getItemAt(position)).sendToTarget();
    }
}
