/*
 * On a long press, sends message 50 with the row's item, but only when its status is 0, 4 or 5. It
 * returns false, so the long press is never marked as consumed.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class DateLongClickListener implements View.OnLongClickListener {
    final DateAdapter owner;
    final int position;

    DateLongClickListener(DateAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        int status = owner.getItemAt(position).getStatus();
        if (status == 0 || status == 4 || status == 5)
            owner.handler.obtainMessage(50, owner.getItemAt(position)).sendToTarget();
        return false;
    }
}
