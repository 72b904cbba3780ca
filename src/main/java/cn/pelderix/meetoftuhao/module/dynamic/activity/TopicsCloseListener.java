/*
 * Close button handler for TopicsActivity: clicking it finishes the activity, with no result set
 * here.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

class TopicsCloseListener implements View.OnClickListener {
    final TopicsActivity activity;

    TopicsCloseListener(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
