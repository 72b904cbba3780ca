/*
 * Click handler that flips the event details layout between shown and gone on every click.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.view.View;

class EventDetailsToggleListener implements View.OnClickListener {
    final EventDetailsActivity activity;

    EventDetailsToggleListener(final EventDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The value 0 equals View.VISIBLE, so a layout that is INVISIBLE counts as hidden and the
        // next click shows it.
        if (this.activity.detailLayout.getVisibility() != 0) {
            this.activity.detailLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.detailLayout.setVisibility(View.GONE);
        }
    }
}
