/*
 * Opens the comment input unless needHideKeyboard is set. It shows the keyboard after a delay,
 * detaches the primary layout's listener so taps on it do nothing while typing, and makes the
 * input layout visible.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

class DetailInputClickListener implements View.OnClickListener {
    final DetailTestActivitiy activity;

    DetailInputClickListener(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.needHideKeyboard) {
            activity.showKeyboardDelayed();
            activity.primaryActionLayout.setOnClickListener(null);
            activity.commentInput.setTag("1");
            activity.inputLayout.setVisibility(View.VISIBLE);
        }
    }
}
