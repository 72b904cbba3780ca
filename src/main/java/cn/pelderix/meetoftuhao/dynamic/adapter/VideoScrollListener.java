/*
 * When scrolling stops, stops the video that is playing if its row has left the visible range
 * ListScrollListener recorded, then redraws the list.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.widget.AbsListView;

import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;

import frame.view.RefreshListView;

class VideoScrollListener implements RefreshListView.ScrollStateListener {

  final DynamicListAdapter adapter;

  VideoScrollListener(DynamicListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      if (VideoPlayHelper.currentVideo != null && VideoPlayHelper.currentVideo.isPlaying()) {
        int position = (Integer) VideoPlayHelper.currentVideo.getTag();
        // Visible rows run from itemWidth to itemWidth + itemHeight - 1; e.g. first 5 and count 4
        // keep rows 5 to 8, so a video tagged 9 is stopped. The tag must be an Integer or the cast
        // throws.
        if (position < adapter.itemWidth || position > (adapter.itemWidth + adapter.itemHeight - 1)) {
          VideoPlayHelper.currentVideo.stop();
          adapter.notifyDataSetChanged();
        }
      }
    }
  }
}
