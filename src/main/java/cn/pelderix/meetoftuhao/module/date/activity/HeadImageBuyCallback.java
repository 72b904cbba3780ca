/*
 * Handles the recharge dialog's two buttons for the head image screen, using the type and value
 * fixed when the callback was built. Confirm only closes the dialog. Cancel is the button that
 * acts on type, and types other than 1 and 2 only close the dialog.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;

class HeadImageBuyCallback implements RechargeDialog.RechargeListener {
    final HeadImageDetailActivity activity;
    final RechargeDialog dialog;
    final int type;
    final int value;

    HeadImageBuyCallback(HeadImageDetailActivity activity, RechargeDialog dialog, int type,
                         int value) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // Type 1 requests the call at that cost, type 2 opens recharge; the dialog is always dismissed at
        // the end either way.
        if (type != 1) {
            if (type == 2) {
                // The recharge screen receives int_jump_class_after_buy_coin_success set to 1.
                activity.startActivityWithExtra(RechargeVoiceActivity.class,
                        "int_jump_class_after_buy_coin_success", 1);
                dialog.dismiss();
            }
        } else {
            // value goes as the first argument of requestCall, with 0 as the second.
            activity.requestCall(value, 0);
            dialog.dismiss();
        }
        dialog.dismiss();
    }
}
