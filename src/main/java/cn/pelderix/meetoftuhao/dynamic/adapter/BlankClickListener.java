/*
 * Click listener that keeps a reference to the adapter but does nothing when clicked.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

class BlankClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;

  BlankClickListener(DynamicListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {
  }
}
