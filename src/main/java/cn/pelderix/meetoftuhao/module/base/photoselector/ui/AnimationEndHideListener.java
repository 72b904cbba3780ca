/*
 * Removes the activity's album panel from layout once an animation ends, so the panel stays on
 * screen for as long as the animation plays.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHideListener implements Animation.AnimationListener {
    final PhotoSelectorActivity activity;
    AnimationEndHideListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and repeat events leave the panel untouched.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.layoutAlbum.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
