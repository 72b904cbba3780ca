/*
 * Button handler for the RechargeDialog shown before a call. Both buttons always close the dialog,
 * and type alone decides whether confirm goes on to requestCallTalk or cancel opens
 * RechargeVoiceActivity.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;

/**
 * Listener of the call dialog in chat. Type 1 (enough coins): confirm starts the call request.
 * Type 2 (too few coins): the other button opens the coin recharge screen.
 */
class PayDialogListener implements RechargeDialog.RechargeListener {
    final ChatFragmentActivity activity;
    final RechargeDialog dialog;
    final int type;
    final int operation;

    PayDialogListener(ChatFragmentActivity activity, RechargeDialog dialog, int type, int operation) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
        this.operation = operation;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // For type 2, confirm only closes the dialog; type and operation are passed on unchanged.
        if (type == 1) {
            activity.requestCallTalk(type, operation);
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        if (type == 2) {
            // The extra int_jump_class_after_buy_coin_success with value 1 goes to the recharge
            // screen. For type 1, cancel only closes the dialog.
            activity.startActivityWithExtra(RechargeVoiceActivity.class,
                    "int_jump_class_after_buy_coin_success", 1);
        }
    }
}
