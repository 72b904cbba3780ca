/*
 * Confirm handler for DynamicMessageHandler3's delete-dynamic dialog. It closes the dialog, shows
 * the loading dialog, and sends fetchDynamicSync for the dynamic with second argument 2; the reply
 * arrives under result code 115.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

class DeleteDynamicConfirmAlt implements InputDialog.OnConfirmListener {
    final InputDialog dialog;
    final DynamicMessageHandler3 handler;

    DeleteDynamicConfirmAlt(DynamicMessageHandler3 handler2, InputDialog inputDialog) {
        this.handler = handler2;
        this.dialog = inputDialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        this.handler.fragment.showLoadingDialog(null);
        ApiRequests.fetchDynamicSync(this.handler.fragment.dynamic.getId(), 2).execute(this.handler.fragment.getSelf(), 115);
    }
}
