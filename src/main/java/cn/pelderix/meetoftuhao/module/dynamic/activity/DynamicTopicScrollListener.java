/*
 * Turns list scroll events into hide or show calls for DynamicTopicActivity's floating panel. Each
 * event is compared with the first visible position and first-child y saved on the activity. The
 * result moves a tally, and after more than two net steps in one direction the tally resets and
 * updatePanel runs if panelHidden differs.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 动态滚动列表滑动事务监听器
 */
class DynamicTopicScrollListener implements AbsListView.OnScrollListener {
    /**
     * The activity's fields firstCount, secondCount, lastScrollY and panelHidden keep this
     * listener's state between events.
     */
    final DynamicTopicActivity activity;

    /**
     * 构造函数
     *
     * @param activity 动态话题活动
     */
    DynamicTopicScrollListener(DynamicTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * 上滚动变更监听器
     *
     * @param view             滑动列表
     * @param firstVisibleItem 首项位置
     * @param visibleItemCount 显示面板数量
     * @param totalItemCount   总项目数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (view.getChildCount() > 0) {
            View firstView = view.getChildAt(0);
            if (firstView == null) {
                return;
            }
            boolean upScroll = false;
            int[] location = new int[2];
            firstView.getLocationOnScreen(location);
            // A changed first position gives the direction outright. secondCount then restarts
            // from the new first child's y, so the next comparison is made within that child.
            if (firstVisibleItem != activity.firstCount) {
                if (firstVisibleItem > activity.firstCount) {
                    activity.lastScrollY++;
                    upScroll = true;
                } else {
                    activity.lastScrollY--;
                }
                activity.firstCount = firstVisibleItem;
                activity.secondCount = location[1];
            } else {
                // For the same first child, a y that moved up counts toward later items, and a y
                // that moved down counts back. An unchanged y adds nothing.
                if (activity.secondCount > location[1]) {
                    activity.lastScrollY++;
                    upScroll = true;
                } else if (activity.secondCount < location[1]) {
                    activity.lastScrollY--;
                }
                activity.secondCount = location[1];
            }
            // For example, four events toward later items take the tally to 3 on the third, reset
            // it, and pass true to updatePanel when the panel is not hidden yet.
            if (Math.abs(activity.lastScrollY) > 2) {
                activity.lastScrollY = 0;
                if (activity.panelHidden != upScroll) {
                    activity.updatePanel(upScroll);
                    activity.panelHidden = upScroll;
                }
            }
        }
    }

    /**
     * 上滑状态变更
     *
     * @param view        滑动列表
     * @param scrollState 状态变量
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
