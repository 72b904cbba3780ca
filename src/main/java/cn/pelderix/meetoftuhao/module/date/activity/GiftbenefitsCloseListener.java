/*
 * Finishes the gift benefits activity when the close view is clicked.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

class GiftbenefitsCloseListener implements View.OnClickListener {
    final GiftbenefitsActivity activity;

    GiftbenefitsCloseListener(GiftbenefitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
