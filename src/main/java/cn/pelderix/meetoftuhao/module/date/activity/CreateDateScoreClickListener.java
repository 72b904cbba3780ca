/*
 * Submits a rating from the action dialog. With no score it shows a toast and leaves the dialog
 * open. With a score it closes the dialog, shows progress and sends the rating for the current
 * date's replyer.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;

import com.chat.videochat.R;

class CreateDateScoreClickListener implements View.OnClickListener {
    final CreateDateListHandler holder;

    CreateDateScoreClickListener(CreateDateListHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity.actionDialog.score == null) {
            holder.activity.showMessageToast(holder.activity.getString(R.string.e6));
        } else {
            holder.activity.actionDialog.dismiss();
            holder.activity.showProgress("scoreDate");
            // The score is scaled by 20 before sending, so a score of 4 sends 80.
            ApiRequests.scoreDate(holder.activity.actionDialog.score * 20,
                    holder.activity.currentDate.getReplyer().getUserId(), holder.activity.currentDate.getDate().getId())
                    .execute(holder.activity.getContext(), 117, "scoreDate");
        }
    }
}
