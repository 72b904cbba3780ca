/*
 * Confirm handler for a ChoiceDialog2 that only calls the activity's trackEvent with null.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

class ReplyDateListener implements ChoiceDialog2.OnPositiveListener {

    final ReplyDateHandler handler;

    ReplyDateListener(ReplyDateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPositive() {
        handler. activity.trackEvent(null);
    }
}
