/*
 * Cancel listener for loading dialogs that forwards its fixed tag to FrameActivity.handleCancel,
 * so that tag's registered requests are cancelled.
 */
package frame.base;

import android.content.DialogInterface;

class ActivityDialogCancelListener implements DialogInterface.OnCancelListener {
    final FrameActivity activity;
    final String tag;

    ActivityDialogCancelListener(FrameActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.handleCancel(tag);
    }

}
