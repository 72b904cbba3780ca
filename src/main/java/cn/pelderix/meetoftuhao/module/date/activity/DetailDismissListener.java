/*
 * Sets the activity's goodsDialog field to null when that dialog is dismissed, so the activity
 * does not keep a reference to a closed dialog.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.DialogInterface;

class DetailDismissListener implements DialogInterface.OnDismissListener {
    final DetailTestActivitiy activity;

    DetailDismissListener(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.goodsDialog = null;
    }
}
