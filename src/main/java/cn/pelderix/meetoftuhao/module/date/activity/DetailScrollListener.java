/*
 * Opens the detail activity's menu while its list scrolls, but only when
 * MyApplication.hasVipLevel() is true or the appointment's sponsor is the current user. Once the
 * list is past its first row, the menu opens at once. While the first row still shows, its top
 * offset is stored and a ScrollCheckTask is re-posted, which decides later whether to open or
 * restore the menu.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.graphics.Rect;
import android.widget.AbsListView;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class DetailScrollListener implements AbsListView.OnScrollListener {
    final DetailTestActivitiy activity;

    DetailScrollListener(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalCount) {
        LogUtil.Log2("onScroll", "onScroll");
        if ((firstVisibleItem > 0 && (MyApplication.hasVipLevel() || (activity.appointment != null && activity.appointment.getSponsor() != null && activity.appointment.getSponsor().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue())))) {
            if (!activity.scrollView.isMenuOpened()) {
                activity.scrollView.scrollToMenu();

                LogUtil.Log2("firstVisibleItem", firstVisibleItem + "");
            }
        } else if (view.getChildAt(0) != null && (MyApplication.hasVipLevel() || (activity.appointment != null && activity.appointment.getSponsor() != null && activity.appointment.getSponsor().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()))) {
            activity.rect = new Rect();
            // As the first visible child scrolls up, its top goes negative, and ScrollCheckTask
            // compares the absolute value with half the header height.
            activity.selectedFloor = view.getChildAt(0).getTop();
            LogUtil.Log2("top", "topxxxxxxxxxx:" + activity.selectedFloor);
            // The pending task is removed first, so only the last scroll event within 150 ms runs
            // the check.
            activity.mHandler.removeCallbacks(activity.scrollCheckTask);

            activity.mHandler.postDelayed(activity.scrollCheckTask, 150);
        }
    }
}
