/*
 * Confirm handler for DetailMessageHandler's delete-dynamic dialog. It closes the dialog, shows
 * the loading dialog, then sends fetchDynamicSync for the dynamic with second argument 1; the
 * reply arrives under result code 115.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

class DeleteDynamicConfirmListener implements InputDialog.OnConfirmListener {
    final InputDialog dialog;
    final DetailMessageHandler handler;

    DeleteDynamicConfirmListener(DetailMessageHandler handler2, InputDialog inputDialog) {
        this.handler = handler2;
        this.dialog = inputDialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        this.handler.fragment.showLoadingDialog(null);
        ApiRequests.fetchDynamicSync(this.handler.fragment.dynamic.getId(), 1).execute(this.handler.fragment.getSelf(), 115);
    }
}
