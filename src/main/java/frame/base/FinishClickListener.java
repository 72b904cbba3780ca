/*
 * Click listener that finishes the FrameActivity it was built with; FrameActivity uses one as its
 * backClickListener.
 */
package frame.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FrameActivity activity;

    FinishClickListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
