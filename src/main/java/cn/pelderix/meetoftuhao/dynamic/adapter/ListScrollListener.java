/*
 * On each scroll callback, copies the first visible row index into the adapter's itemWidth and the
 * visible row count into itemHeight, which VideoScrollListener later reads.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.widget.AbsListView;

import frame.view.RefreshListView;

/** 记录第一个可见条目的位置和可见条目数量 */
class ListScrollListener implements RefreshListView.ScrollListener {

  final DynamicListAdapter adapter;

  ListScrollListener(DynamicListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    adapter.itemWidth = firstVisibleItem;
    adapter.itemHeight = visibleItemCount;
  }
}
