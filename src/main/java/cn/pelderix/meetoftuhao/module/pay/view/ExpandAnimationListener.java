/*
 * Finishes an animated expand, whose group expandGroup had already opened. At the end it clears
 * the animating flag and refreshes the adapter so the real child rows replace the container. It
 * also resets the container's tag so it can animate again, while savedHeight keeps the full
 * height.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.view.animation.Animation;

class ExpandAnimationListener implements Animation.AnimationListener {

    final int groupPosition;
    final AnimatedExpandableListView.AnimatedChildContainer container;
    final AnimatedExpandableListView.AnimatedBaseAdapter adapter;

    ExpandAnimationListener(AnimatedExpandableListView.AnimatedBaseAdapter adapter,
                            int groupPosition,
                            AnimatedExpandableListView.AnimatedChildContainer container){
        this.adapter=adapter;
        this.groupPosition=groupPosition;
        this.container=container;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.endGroupAnimation(groupPosition);
        adapter.notifyDataSetChanged();
        container.setTag(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
