/*
 * Closes the gift page on click; when isSelf is true it first calls recordDailyLogin.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

/**
 * [返回/关闭]
 */
class GiftCloseListener implements View.OnClickListener {
    final GiftActivity activity;

    GiftCloseListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSelf)
            activity.recordDailyLogin();
        activity.finish();
    }
}
