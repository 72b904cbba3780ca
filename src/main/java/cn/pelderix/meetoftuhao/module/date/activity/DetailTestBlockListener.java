/*
 * Confirms a block on the current date: a guest is sent to login through Navigator, while a
 * logged-in user triggers fetchDateType for the appointment's date id, and the activity handles
 * the response under tag 777 and label blockDate.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class DetailTestBlockListener implements ChoiceDialog2.OnPositiveListener{

    final DetailTestActivitiy activity;

    DetailTestBlockListener(DetailTestActivitiy activitiy) {

        this.activity = activitiy;
    }

    @Override
    public void onPositive() {
        if (MyApplication.currentUser == null) {
            Navigator.startActivityOrLoginClear(activity.getSelf(), DetailTestActivitiy.class);
        } else {
            int tag = 777;
            ApiRequests.fetchDateType(activity.appointment.getDateId(), 0).send(activity.getSelf(), tag, "blockDate");
        }
    }
}
