/*
 * Confirm handler for the dialog shown after a publish: confirming it closes
 * PublishDynamicActivity.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import cn.pelderix.meetoftuhao.module.pay.view.ConfirmDialog;

class PayDismissListener implements ConfirmDialog.ConfirmListener {
    final PublishDynamicActivity activity;

    PayDismissListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
