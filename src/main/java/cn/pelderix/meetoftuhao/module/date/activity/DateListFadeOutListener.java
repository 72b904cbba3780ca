/*
 * Hides the popup container with GONE once its animation ends, so the view stays on screen for the
 * whole fade and afterwards takes no space and gets no touches.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;
import android.view.animation.Animation;

class DateListFadeOutListener implements Animation.AnimationListener {
    final DateListActivity dateActivity;

    DateListFadeOutListener(DateListActivity activity) {
        dateActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dateActivity.popupContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
