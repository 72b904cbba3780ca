/*
 * Cancel handler for ChoiceDialog: it closes the dialog without calling choiceListener, so nothing
 * is reported.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ChoiceDialog dialog;

    DismissClickListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
