/*
 * Click handler that closes its MediaChooseDialog without notifying the dialog's selection
 * listener of any choice.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    CancelClickListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
