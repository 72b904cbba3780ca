/*
 * Closes the same-theme filter float when the view it is attached to is clicked, but only while
 * isFloatShown is true.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

class SameThemeDatesFloatCloseListener implements View.OnClickListener {

    final SameThemeDatesActivity activity;

    SameThemeDatesFloatCloseListener(SameThemeDatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isFloatShown) {
            activity.dismissFloat(activity.filterContainer);
        }
    }
}
