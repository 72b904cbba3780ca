/*
 * Decides from list scroll events whether the floating panel on DynamicMyselfActivity should hide
 * or show. State lives on the activity: scrollState is the last first visible position, listOffset
 * is the first child's on-screen y, and lastFirstVisible is a running tally of direction. When the
 * tally passes plus or minus 2, it resets and updateVisibility runs if the direction differs from
 * floatHidden.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 我的动态列表滚动监听器
 */
class DynamicMyselfScrollListener implements AbsListView.OnScrollListener {
    /**
     * 对应我的动态
     */
    final DynamicMyselfActivity activity;

    /**
     * 构造函数
     *
     * @param activity 我的动态
     */
    DynamicMyselfScrollListener(DynamicMyselfActivity activity) {
        this.activity = activity;
    }

    /**
     * 滑动变化
     *
     * @param view     滑动列表控件
     * @param firstVisibleItem   首项位置
     * @param visibleItemCount   项目数量
     * @param totalItemCount  总数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getChildCount() > 0) {
            View firstView = view.getChildAt(0);
            if (firstView == null) {
                return;
            }
            boolean upScroll=false;
            int[] location = new int[2];
            firstView.getLocationOnScreen(location);
            // A new first visible position decides the direction by itself. listOffset then
            // restarts from the new first child's y.
            if (firstVisibleItem != activity.scrollState) {
                if (firstVisibleItem > activity.scrollState){
                    activity.lastFirstVisible++;
                    upScroll=true;
                }
                else{
                    activity.lastFirstVisible--;
                }
                activity.scrollState = firstVisibleItem;
                activity.listOffset = location[1];
            } else {
                // With the same first item, a smaller y means the content moved up, which counts
                // like reaching later items. A larger y counts the other way, and an equal y
                // leaves the tally unchanged.
                if (activity.listOffset > location[1]){
                    activity.lastFirstVisible++;
                    upScroll=true;
                }
                else if (activity.listOffset < location[1]){
                    activity.lastFirstVisible--;
                }
                activity.listOffset = location[1];
            }
            // Three net steps are needed, for example tallies of 1, 2 and 3. Only the direction of
            // the event that crosses the limit decides the new panel state.
            if (Math.abs(activity.lastFirstVisible)>2) {
                activity.lastFirstVisible = 0;
                if (activity.floatHidden != upScroll) {
                    activity.updateVisibility(upScroll);
                    activity.floatHidden = upScroll;
                }
            }
        }
    }

    /**
     * 滑动状态变更
     *
     * @param view        滑动列表控件
     * @param scrollState 状态变化
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
