/*
 * Finishes hiding the publish layout when its hide animation ends.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏动画事件监听器
 */
class HideAnimationListener implements Animation.AnimationListener {

    final DateThemeDetailActivity activity;

    HideAnimationListener(DateThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removed only at the end so the layout stays visible during the animation. panelState 2
        // is recorded at that point, not when the animation starts.
        activity.publishLayout.setVisibility(View.GONE);
        activity.panelState = 2;
    }
}
