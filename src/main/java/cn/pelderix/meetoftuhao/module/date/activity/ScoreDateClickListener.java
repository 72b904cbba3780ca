/*
 * Submits the rating from the activity's rating dialog for the appointment's user and message.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;

import com.chat.videochat.R;

/**
 * 评分点击事件
 */
class ScoreDateClickListener implements View.OnClickListener {

    final ReplyDateHandler handler;

    ScoreDateClickListener(ReplyDateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // With no score chosen, a message is shown and the dialog stays open.
        if (handler. activity.ratingDialog.score==null) {
            handler. activity.showMessage(handler. activity.getString(R.string.md));
        } else {
            handler. activity.ratingDialog.dismiss();
            handler. activity.trackEvent("scoreDate");
            // The score is multiplied by 20 before sending; e.g. 4 becomes 80.
            ApiRequests.scoreDate(handler. activity.ratingDialog.score * 20, handler. activity.appointment.getMessage().getUser().getUserId(), handler. activity.appointment.getMessage().getId()).send(handler. activity.getContext(), 117, "scoreDate");
        }
    }
}
