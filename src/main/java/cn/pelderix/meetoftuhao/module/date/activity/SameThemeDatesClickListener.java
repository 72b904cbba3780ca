/*
 * Dispatches title-bar clicks on the same-theme dates screen and manages the filter float.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import com.chat.videochat.R;

class SameThemeDatesClickListener implements View.OnClickListener {

    final SameThemeDatesActivity activity;

    SameThemeDatesClickListener(SameThemeDatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back first closes an open filter and finishes the activity only when no filter is
            // shown.
            case R.id.ag3:
                if (activity.isFloatShown) {
                    activity.dismissFloat(activity.filterContainer);
                } else {
                    activity.finish();
                }
                break;
            case R.id.afz:
                // Opening is ignored while the float is already shown.
                if (!activity.isFloatShown) {
                    activity.showFloat(activity.filterContainer);
                }
                break;
            case R.id.ag0:
                // Confirm saves the filter before sending message 30, because the handler reads
                // the saved preference when it reloads.
                if (activity.isFloatShown) {
                    activity.dismissFloat(activity.filterContainer);
                    activity.saveSexFilter();
                    activity.mHandler.obtainMessage(30).sendToTarget();
                }
                break;
            default:
                break;
        }
    }
}
