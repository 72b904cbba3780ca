/*
 * Listener for a RechargeDialog opened by OthersHomeActivity: confirm only closes the dialog,
 * while cancel runs the follow-up chosen by actionType and then closes it.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;

class RechargeDialogListener implements RechargeDialog.RechargeListener {
    final OthersHomeActivity activity;
    final RechargeDialog dialog;
    final int actionType;
    final int goodsId;

    RechargeDialogListener(OthersHomeActivity activity, RechargeDialog dialog, int actionType, int goodsId) {
        this.activity = activity;
        this.dialog = dialog;
        this.actionType = actionType;
        this.goodsId = goodsId;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
    }

    @Override
    public void onCancel() {
        // Type 1 starts a call with goodsId and 0 as the second argument. Type 2 opens
        // RechargeVoiceActivity with the after-purchase extra set to 1. Any other type only
        // dismisses the dialog.
        switch(this.actionType) {
            case 1:
                this.activity.startCallTalk(this.goodsId, 0);
                this.dialog.dismiss();
                break;
            case 2:
                this.activity.startActivityWithExtra(RechargeVoiceActivity.class, "int_jump_class_after_buy_coin_success", Integer.valueOf(1));
                this.dialog.dismiss();
        }

        this.dialog.dismiss();
    }
}
