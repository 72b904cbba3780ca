/*
 * Builds a title-less Dialog whose only content is a spinning ProgressBar. createProgressDialog
 * returns the same kind of dialog.
 */
package app.prefs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialogs: a spinner without title, which the back key cancels and a touch outside does
 * not.
 */
public class DialogFactory {

    public static Dialog createLoadingDialog(Context context) {
        // The dialog is returned unshown, so the caller calls show and dismiss.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createProgressDialog(Context context) {
        return createLoadingDialog(context);
    }
}
