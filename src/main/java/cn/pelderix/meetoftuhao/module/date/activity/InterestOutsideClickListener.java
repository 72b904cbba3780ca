/*
 * Any click closes the filter float through dismissFloat when it is open. With no float shown, the
 * click is ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

class InterestOutsideClickListener implements View.OnClickListener {
    final InterestListActivity interestActivity;

    InterestOutsideClickListener(InterestListActivity activity) {
        interestActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (interestActivity.floatShown) {
            interestActivity.dismissFloat(interestActivity.filterContainer);
        }
    }
}
