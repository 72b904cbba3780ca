/*
 * Wraps an AlertDialog with one OK button that only closes it. setLimits fills the message and
 * show displays it.
 */
package cn.pelderix.meetoftuhao.ui.main.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells a non-VIP user the free chat quota: how many users he may write to for free, and how
 * many messages each.
 */
public class FreeLimitDialog {

    private final AlertDialog dialog;

    public FreeLimitDialog(Activity context) {
        dialog = new AlertDialog.Builder(context)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void setLimits(int userLimit, int messageLimit) {
        // The message is just the two numbers, so 3 and 5 give "3 × 5". It must be set before
        // show, or the dialog opens empty.
        dialog.setMessage(userLimit + " × " + messageLimit);
    }

    public void show() {
        dialog.show();
    }
}
