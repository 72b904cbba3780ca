/*
 * Runnable that forces the soft keyboard open for the detail activity's comment input.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final DetailTestActivitiy activity;

    ShowKeyboardTask(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.commentInput, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // ScrollCheckTask reads this flag and skips restoring the menu while it is true.
        activity.needHideKeyboard = true;
    }
}
