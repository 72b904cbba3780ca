/*
 * Closes the registration page on click by finishing the activity, with no checks or state
 * changes.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class RegistCloseListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistCloseListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
