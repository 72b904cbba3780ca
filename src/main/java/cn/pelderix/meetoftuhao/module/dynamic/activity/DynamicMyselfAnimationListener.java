/*
 * Keeps two flags on DynamicMyselfActivity in step with an animation. Start clears
 * animationCancelled and sets animating. End clears animating and hides floatLayout, unless
 * animationCancelled was set while the animation ran.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

/**
 * 我的动态动画变化监听器
 */
class DynamicMyselfAnimationListener implements android.view.animation.Animation.AnimationListener {
    /**
     * 我的动态
     */
    final DynamicMyselfActivity activity;

    /**
     * 构造函数
     *
     * @param activity 我的动态
     */
    DynamicMyselfAnimationListener(DynamicMyselfActivity activity) {
        this.activity = activity;
    }

    /**
     * 动画结束监听器
     *
     * @param animation 动画
     *
     */
    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
        activity.animating=false;
        // A cancel recorded during the run leaves floatLayout at whatever visibility it has now.
        if (!activity.animationCancelled)
            activity.floatLayout.setVisibility( View.GONE);
    }

    /**
     * 动画开始监听器
     *
     * @param animation 动画
     *
     */
    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
        // Resetting the cancel flag here stops a cancel from an earlier run from blocking this
        // run's hide.
        activity.animationCancelled=false;
        activity.animating=true;
    }

    /**
     * 动画重复监听器
     *
     * @param animation 动画
     *
     */
    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {

    }
}
