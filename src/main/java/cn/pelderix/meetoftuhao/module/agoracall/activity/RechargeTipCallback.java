/*
 * Listener for a recharge dialog. Confirming only dismisses it, and cancelling also dismisses it,
 * first opening the voice recharge screen with a jump-class extra of 1 when the stored choice is
 * 2.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;

class RechargeTipCallback implements RechargeDialog.RechargeListener {
    final SingleTalkCallActivity activity;
    final RechargeDialog dialog;
    final int choice;

    RechargeTipCallback(SingleTalkCallActivity activity, RechargeDialog dialog, int choice) {
        this.activity = activity;
        this.dialog = dialog;
        this.choice = choice;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // Only choice 2 navigates, so any other value makes cancel a plain dismiss.
        if (choice == 2) {
            activity.startActivityWithExtra(RechargeVoiceActivity.class,
                    "int_jump_class_after_buy_coin_success", 1);
            dialog.dismiss();
        }
        dialog.dismiss();
    }
}
