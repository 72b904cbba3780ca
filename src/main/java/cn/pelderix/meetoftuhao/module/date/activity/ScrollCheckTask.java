/*
 * Runnable posted by DetailScrollListener that opens or restores the detail scroll view's menu
 * from the stored row offset.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import app.prefs.LogUtil;

class ScrollCheckTask implements Runnable {
    final DetailTestActivitiy activity;

    ScrollCheckTask(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.Log2("run", activity.selectedFloor +"  "+Math.abs(activity.selectedFloor)+"的得到"+activity.headerView.getMeasuredHeight() / 2);
        // For example, with a 400 px header, an offset of -250 opens the menu (250 > 200), while
        // -150 restores it unless needHideKeyboard is set.
        if (Math.abs(activity.selectedFloor) > activity.headerView.getMeasuredHeight() / 2) {
            if (!activity.scrollView.isMenuOpened()) {
                LogUtil.Log2("visibleItemCount", activity.selectedPosition + "");
                activity.scrollView.scrollToMenu();
            }
        } else {
            if (activity.scrollView.isMenuOpened()&&!activity.needHideKeyboard) {
                activity.scrollView.restoreScroll();
            }
        }
    }
}
