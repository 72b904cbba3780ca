/*
 * Cancel-button handler for the delete-dynamic dialog built by DynamicMessageHandler3. It just
 * dismisses that dialog, so the dynamic is left in place.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

class DismissDialogClickListenerAlt implements View.OnClickListener {
    final InputDialog dialog;
    final DynamicMessageHandler3 handler;

    DismissDialogClickListenerAlt(DynamicMessageHandler3 handler2, InputDialog inputDialog) {
        this.handler = handler2;
        this.dialog = inputDialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
