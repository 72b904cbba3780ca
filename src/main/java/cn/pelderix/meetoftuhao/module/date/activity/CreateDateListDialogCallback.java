/*
 * Forwards a ChoiceDialog choice to publishAgain, together with the activity's currentDate, which
 * must be set by the time the dialog fires.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog;

class CreateDateListDialogCallback implements ChoiceDialog.DateListDialogListener {
    final CreateDateListHandler holder;

    CreateDateListDialogCallback(CreateDateListHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onChoose(String act, int id) {
        holder.activity.publishAgain(act, id, holder.activity.currentDate);
    }
}
