/*
 * Shows the fragment's scroll-to-top button while the list is scrolled down and hides it near the
 * top.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import android.view.View;

import cn.pelderix.meetoftuhao.module.base.view.internal.PLA_AbsListView;

/**
 * 动态列表滚动事件监听，滚动超过第1项时显示回到顶部按钮
 *
 */
class ListScrollListener implements PLA_AbsListView.OnScrollListener {

    final HomeFragment fragment;

    ListScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Visible only when the first visible position is past 1; for example, 2 shows the button,
        // and 0 or 1 hides it.
        if (firstVisibleItem > 1) {
            fragment.scrollTopView.setVisibility(View.VISIBLE);
        } else {
            fragment.scrollTopView.setVisibility(View.GONE);
        }
    }
}
