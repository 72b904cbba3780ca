/*
 * Confirm handler for TwoInputDialog: hides the soft keyboard, passes the text of both inputs,
 * first then second, to the dialog's listener, and dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardConfirmListener implements View.OnClickListener {

    final TwoInputDialog dialog;
    final Context context;

    HideKeyboardConfirmListener(TwoInputDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        // Failures while hiding the keyboard are ignored, so the inputs are still reported.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.firstInput.getWindowToken(), 0);
        } catch (Exception e) {

        }
        // The listener must already be set through setListener; it is called here without a null
        // check.
        dialog.listener.onInputConfirmed(dialog.firstInput.getText().toString(), dialog.secondInput.getText().toString());
        dialog.dismiss();
    }

}
