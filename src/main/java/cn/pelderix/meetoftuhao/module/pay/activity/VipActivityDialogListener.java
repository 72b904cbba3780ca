/*
 * PromptDialog listener that finishes the VIP activity on confirm and does nothing on cancel.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;

class VipActivityDialogListener implements PromptDialog.PromptListener {
    final VipActivity activity;

    VipActivityDialogListener(VipActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }

}
