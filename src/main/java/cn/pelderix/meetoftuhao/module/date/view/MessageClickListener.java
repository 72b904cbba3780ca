/*
 * Posts message 12, with no arguments, to the owning DateThemeView's handler when an avatar slot
 * is tapped.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.view.View;

class MessageClickListener implements android.view.View.OnClickListener {
    final DateThemeView owner;

    MessageClickListener(DateThemeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handler.obtainMessage(12).sendToTarget();

    }
}
