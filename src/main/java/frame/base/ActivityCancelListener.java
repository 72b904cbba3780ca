/*
 * Dialog cancel listener that passes its fixed tag to the owning FrameActivity's handleCancel,
 * cancelling the requests registered under that tag.
 */
package frame.base;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final FrameActivity activity;
    final String tag;

    ActivityCancelListener(FrameActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.handleCancel(tag);
    }

}
