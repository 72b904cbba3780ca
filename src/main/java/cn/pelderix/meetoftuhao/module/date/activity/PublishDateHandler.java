/*
 * Turns message 36, whose obj is an adapter position, into the activity's selected appointment and
 * asks the activity to check it; other codes are ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.AppointmentMessage;

class PublishDateHandler extends Handler {

    final PublishDateActivity activity;
    PublishDateHandler(PublishDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 36:
                // Stored before checkAppointment runs, so the activity's selectedMessage and the
                // argument are the same object.
                activity.selectedMessage = (AppointmentMessage)activity.adapter.itemAt((Integer)msg.obj);
                activity.checkAppointment(activity.selectedMessage);
                break;
        }
    }
}
