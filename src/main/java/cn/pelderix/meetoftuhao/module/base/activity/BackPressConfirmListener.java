/*
 * Back-button handler for RecordVideoActivity: with no videoPath (null or empty) it finishes the
 * activity at once; otherwise it stores a new RecordConfirmDialog in the activity's confirmDialog
 * field, hooks RecordResetCallback2 to it and shows it.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.ui.main.RecordConfirmDialog;

/**
 * Handles back navigation with unsaved video confirmation.
 */
class BackPressConfirmListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    BackPressConfirmListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoPath == null || activity.videoPath.equals("")) {
            activity.finish();
        } else {
            activity.confirmDialog = new RecordConfirmDialog(activity, R.style.dn);
            activity.confirmDialog.setCallback(new RecordResetCallback2(this));
            activity.confirmDialog.show();
        }
    }
}
