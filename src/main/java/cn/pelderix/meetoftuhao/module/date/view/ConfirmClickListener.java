/*
 * Confirm button handler for ChoiceDialog: it reports the current selection to the dialog's
 * listener, then closes the dialog.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ChoiceDialog dialog;

    ConfirmClickListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The first argument is the text last chosen on the main wheel; the second is the detail
        // wheel's current item index. The listener runs before dismiss.
        this.dialog.choiceListener.onChoose(this.dialog.selectedValue, this.dialog.detailWheel.getCurrentItem());
        this.dialog.dismiss();
    }
}
