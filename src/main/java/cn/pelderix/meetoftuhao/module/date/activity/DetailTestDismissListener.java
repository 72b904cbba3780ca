/*
 * Popup dismissal listener that keeps a reference to the detail activity and does nothing on
 * dismiss.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.widget.PopupWindow;

class DetailTestDismissListener implements PopupWindow.OnDismissListener{
    final DetailTestActivitiy activity;

    DetailTestDismissListener(DetailTestActivitiy activitiy) {

        this.activity = activitiy;
    }

    @Override
    public void onDismiss() {
    }
}
