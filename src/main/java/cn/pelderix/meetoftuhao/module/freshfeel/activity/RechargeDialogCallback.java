/*
 * Handles the buttons of a RechargeDialog for the nearby screen. Confirm only closes the dialog.
 * Cancel first routes by the action fixed at construction, then closes it.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;

class RechargeDialogCallback implements RechargeDialog.RechargeListener{
    final RechargeDialog dialog;
    final NearbyActivity activity;
    final int action;
    final int amount;

    RechargeDialogCallback(NearbyActivity activity, RechargeDialog dialog,
                                  int action, int amount) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
        this.amount = amount;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // Action 1 opens the pay dialog for amount. Action 2 opens RechargeVoiceActivity with the
        // jump extra set to 1. Any other value only closes the dialog.
        switch (action){
            case 1:
                activity.showPayDialog(amount, 0);
                dialog.dismiss();
                break;
            case 2:
                activity.startActivityWithExtra(RechargeVoiceActivity.class, "int_jump_class_after_buy_coin_success", 1);
                dialog.dismiss();
                break;
        }
        dialog.dismiss();
    }
}
