/*
 * Tracks a fade of the create-date button. The start clears pendingShow and marks
 * animationRunning. The end clears animationRunning again and hides the button unless pendingShow
 * was set to true while the animation ran.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;
import android.view.animation.Animation;

class DateListFadeListener implements Animation.AnimationListener {
    final DateListActivity dateActivity;

    DateListFadeListener(DateListActivity activity) {
        this.dateActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dateActivity.animationRunning = false;
        if (!dateActivity.pendingShow) {
            dateActivity.createDateButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dateActivity.pendingShow = false;
        dateActivity.animationRunning = true;
    }
}
