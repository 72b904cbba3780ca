/*
 * Removes the filter bar with GONE once its animation ends, so the bar stays visible for the whole
 * fade and takes no space afterwards.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;
import android.view.animation.Animation;

class InterestFadeOutListener implements Animation.AnimationListener {
    final InterestListActivity interestActivity;

    InterestFadeOutListener(InterestListActivity activity) {
        interestActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        interestActivity.filterBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
