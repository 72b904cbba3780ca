/*
 * Closes the BlackListActivity it was constructed with by calling finish on it whenever a view is
 * clicked.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final BlackListActivity activity;

    FinishClickListener(BlackListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
