/*
 * Mirrors an animation's life on DynamicTopicActivity through two flags. Start clears
 * animationCleared and sets animating. End clears animating and hides floatingPanel, unless
 * animationCleared was set while the animation ran.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

/**
 * 动态主题动画监听器
 */
class DynamicTopicAnimationListener implements android.view.animation.Animation.AnimationListener {
    /**
     * 对应动态主题活动
     */
    final DynamicTopicActivity activity;

    /**
     * 构造函数
     *
     * @param activity 动态主体活动
     */
    DynamicTopicAnimationListener(DynamicTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * 动画结束，未被取消则隐藏面板
     *
     * @param animation 动画效果
     */
    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
        activity.animating = false;
        if (!activity.animationCleared)
            activity.floatingPanel.setVisibility(View.GONE);
    }

    /**
     * 动画开始
     *
     * @param animation 动画效果
     */
    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
        // Clearing the flag at each start keeps an earlier run's cancel from blocking this run's
        // hide.
        activity.animationCleared = false;
        activity.animating = true;
    }

    /**
     * 重复动画过程
     *
     * @param animation 动画效果
     */
    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {

    }
}
