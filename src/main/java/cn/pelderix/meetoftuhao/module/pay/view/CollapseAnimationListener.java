/*
 * Finishes an animated collapse. When the animation ends it clears the group's animating flag and
 * only then collapses the group, so the list shows the real children up to that moment. The
 * refresh removes the container row. savedHeight goes back to -1 so the next collapse measures
 * again, and the container's tag is reset so a recycled container can animate again.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.view.animation.Animation;
import android.widget.ExpandableListView;

class CollapseAnimationListener implements Animation.AnimationListener {

    final int groupPosition;
    final AnimatedExpandableListView.AnimatedChildContainer container;
    final AnimatedExpandableListView.GroupState groupState;
    final ExpandableListView listView;
    final AnimatedExpandableListView.AnimatedBaseAdapter adapter;

    CollapseAnimationListener(AnimatedExpandableListView.AnimatedBaseAdapter adapter,
                              final int groupPosition,
                              final ExpandableListView listView,
                              AnimatedExpandableListView.GroupState groupState,
                              AnimatedExpandableListView.AnimatedChildContainer container){

        this.adapter=adapter;
        this.groupPosition=groupPosition;
        this.listView=listView;
        this.groupState=groupState;
        this.container=container;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.endGroupAnimation(groupPosition);
        listView.collapseGroup(groupPosition);
        adapter.notifyDataSetChanged();
        groupState.savedHeight=-1;
        container.setTag(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
