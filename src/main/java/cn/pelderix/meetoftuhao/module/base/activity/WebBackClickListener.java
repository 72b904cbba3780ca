package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

/**
 * Handles the back button click in WebActivity title bar.
 * Delegates to activity's onBackPressed().
 */
class WebBackClickListener implements View.OnClickListener {

    private final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Routes the title-bar back button through the activity's own back handling.
        activity.onBackPressed();
    }
}
