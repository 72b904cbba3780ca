/*
 * Click handler that closes the event details screen by finishing the activity it was given,
 * whatever view was clicked.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

class EventDetailsCloseListener implements View.OnClickListener {
    final EventDetailsActivity activity;

    EventDetailsCloseListener(final EventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
