/*
 * Reacts to comment-list scrolling in DynamicDetailFragment2, but only for VIP users or the
 * dynamic's own author. Other viewers get no scroll effect.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.graphics.Rect;
import android.widget.AbsListView;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class ListScrollListener implements AbsListView.OnScrollListener {
    final DynamicDetailFragment2 fragment;

    ListScrollListener(DynamicDetailFragment2 fragment2) {
        this.fragment = fragment2;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Let P mean VIP or author. If P holds and the first visible item is past 0, the final
        // branch opens the menu. If P holds at item 0, the inner branch runs. Without P, nothing
        // happens.
        if (firstVisibleItem <= 0 || !(MyApplication.hasVipLevel() || (this.fragment.dynamic != null && this.fragment.dynamic.getUser() != null && this.fragment.dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()))) {
            if (view.getChildAt(0) != null && (MyApplication.hasVipLevel() || (this.fragment.dynamic != null && this.fragment.dynamic.getUser() != null && this.fragment.dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()))) {
                Rect rect = new Rect();
                // Stores the first child's top in pixels, which SnapToScrollRunnable compares
                // against half the header height.
                this.fragment.pictureIndex = view.getChildAt(0).getTop();
                // Removing before posting debounces: of several scroll events within 150 ms, only
                // the last one leads to refreshTask running.
                this.fragment.handler.removeCallbacks(this.fragment.refreshTask);
                this.fragment.handler.postDelayed(this.fragment.refreshTask, 150);
                return;
            }
            return;
        }
        if (!this.fragment.scrollView.isMenuOpened()) {
            this.fragment.scrollView.scrollToMenu();
        }
    }
}
