/*
 * Cancel-button handler for the delete-dynamic dialog built by DetailMessageHandler. It only
 * dismisses the dialog, so no delete request is sent.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final InputDialog dialog;
    final DetailMessageHandler handler;

    DismissDialogClickListener(DetailMessageHandler handler2, InputDialog inputDialog) {
        this.handler = handler2;
        this.dialog = inputDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
