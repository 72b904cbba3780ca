/*
 * Click listener that holds the adapter and ignores every click.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;

  NoOpClickListener(DynamicListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View v) {

  }
}
