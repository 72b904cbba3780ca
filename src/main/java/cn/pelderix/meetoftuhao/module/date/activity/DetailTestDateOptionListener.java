/*
 * Forwards the option chosen in the date choice dialog, together with the current appointment's
 * date id, to the activity's publishAgain.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog;

class DetailTestDateOptionListener implements ChoiceDialog.DateListDialogListener{

    final DetailTestActivitiy activity;

    DetailTestDateOptionListener(DetailTestActivitiy activity) {

        this.activity = activity;
    }

    @Override
    public void onChoose(String redPeo, int money) {
        activity.publishAgain(redPeo, money, activity.appointment.getDateId());
    }
}
