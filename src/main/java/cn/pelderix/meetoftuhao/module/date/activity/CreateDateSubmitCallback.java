/*
 * On the dialog's positive button, shows progress with no message and requests reply details for
 * the current date's id as a string, passing null first and 0 last.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

class CreateDateSubmitCallback implements ChoiceDialog2.OnPositiveListener {
    final CreateDateListHandler holder;

    CreateDateSubmitCallback(CreateDateListHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onPositive() {
        holder.activity.showProgress(null);
        ApiRequests.fetchReplyDetail(null, "" + holder.activity.currentDate.getDate().getId(), 0)
                .execute(holder.activity.getContext(), 113);
    }
}
