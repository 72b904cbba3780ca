/*
 * Cancel handler for TwoInputDialog: hides the soft keyboard using the first input's window token,
 * then dismisses the dialog without calling its listener.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardCancelListener implements View.OnClickListener {

    final TwoInputDialog dialog;
    final Context context;

    HideKeyboardCancelListener(TwoInputDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        // Any exception while hiding the keyboard is swallowed, so the dismiss below still runs.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.firstInput.getWindowToken(), 0);
        } catch (Exception e) {

        }
        dialog.dismiss();
    }

}
