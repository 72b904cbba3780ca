/*
 * Turns a reselect of the date tab into message 30 on the activity's handler, which scrolls the
 * nearby list to the top and stops its refresh.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;

class RefreshTrigger implements DateSwitchController.RefreshListener {
    final NearbyActivity activity;

    RefreshTrigger(NearbyActivity nearbyActivity) {
        activity = nearbyActivity;
    }

    @Override
    public void onTabReselected() {
        activity.handler.obtainMessage(30)
                .sendToTarget();
    }
}
