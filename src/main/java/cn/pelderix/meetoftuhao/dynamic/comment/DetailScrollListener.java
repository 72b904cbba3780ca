/*
 * Scroll listener for DynamicDetailFragment that drives the host's collapsing header, but only for
 * VIP users or when the viewed post belongs to the current user. It writes autoScroll and
 * scrollPosition on the host and schedules the host's refreshRunnable on the host's handler.
 * onScrollStateChanged is left empty.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.graphics.Rect;
import android.widget.AbsListView;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * Scroll listener that toggles the header view depending on scroll position.
 */
class DetailScrollListener implements AbsListView.OnScrollListener {

    final DynamicDetailFragment host;

    DetailScrollListener(DynamicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Once the first row has scrolled off, an eligible user gets the header forced open with
        // autoScroll cleared. Every other case, including non-eligible users, sets autoScroll back
        // to true.
        if (firstVisibleItem > 0 && (MyApplication.hasVipLevel() || host.dynamic != null && host.dynamic.getUser() != null && host.dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue())) {
            host.autoScroll = false;
            if (!host.scrollView.isMenuOpened()) {
                host.scrollView.scrollToMenu();
            }
        } else {
            host.autoScroll = true;
            // An empty list has no first child, so there is no offset to record.
            if (view.getChildAt(0) == null) {
                return;
            }
            if (MyApplication.hasVipLevel() || host.dynamic != null && host.dynamic.getUser() != null && host.dynamic.getUser().getUserId().longValue() == MyApplication.currentUser.getUserId().longValue()) {
                Rect localVisibleRect = new Rect();
                host.scrollPosition = view.getChildAt(0).getTop();
                // Removing before posting debounces the refresh: a burst of scroll events leaves a
                // single pending run, 150 ms after the last event.
                host.handler.removeCallbacks(host.refreshRunnable);
                host.handler.postDelayed(host.refreshRunnable, 150L);
            }
        }
    }
}
