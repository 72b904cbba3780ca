/*
 * End listener for a same-theme dates animation. When the animation it is attached to finishes,
 * the float panel is set to GONE, so the panel stays drawn for the whole slide.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;
import android.view.animation.Animation;

class SameThemeDatesAnimationListener implements Animation.AnimationListener {

    final SameThemeDatesActivity activity;

    SameThemeDatesAnimationListener(SameThemeDatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.floatPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
