/*
 * When the current tab is selected again, asks the activity's handler to refresh and passes
 * typeIndex as arg2, so message 40 picks the nearby list for 0 or the date list for 1. Nothing
 * happens before nearbyFragment exists.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;

class DateDataChangeListener implements DateSwitchController.RefreshListener {
    DateDataChangeListener(DateListActivity activity) {
        dateActivity = activity;
    }

    final DateListActivity dateActivity;

    @Override
    public void onTabReselected() {
        if (dateActivity.nearbyFragment != null) {
            dateActivity.handler.obtainMessage(40, 0, dateActivity.typeIndex).sendToTarget();
        }
    }
}
