/*
 * Finishes the reset-password page on click; no input is checked before it closes.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

/**
 * [关闭当前页]
 */
class ResetPassCloseListener implements View.OnClickListener {
    final ResetPassActivity activity;

    ResetPassCloseListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
