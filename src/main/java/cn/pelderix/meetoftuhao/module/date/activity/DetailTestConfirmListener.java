/*
 * On dialog confirmation, shows a cancellable loading indicator and requests the reply detail for
 * the current date, passing its id as a string; the activity receives the response under tag 119.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

class DetailTestConfirmListener implements ChoiceDialog2.OnPositiveListener {

    final DetailTestActivitiy activity;

    DetailTestConfirmListener(DetailTestActivitiy activitiy) {
        this.activity = activitiy;
    }

    @Override
    public void onPositive() {
        activity.showLoadingWithCancel(null);
        ApiRequests.fetchReplyDetail(null, activity.appointment.getDateId() + "", 0).send(activity.getSelf(), 119);
    }
}
