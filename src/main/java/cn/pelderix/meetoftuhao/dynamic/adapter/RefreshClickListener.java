/*
 * Redraws the whole list on click by calling notifyDataSetChanged, without fetching any new data.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;

  RefreshClickListener(DynamicListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {
    adapter.notifyDataSetChanged();
  }
}
