/*
 * Shows the adapter's current holder title only when the content text wraps past six lines, and
 * hides it otherwise.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

/** 判断是否全文展示 */
class ExpandTextRunnable implements Runnable {

  final DynamicListAdapter adapter;

  ExpandTextRunnable(DynamicListAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * The holder is read when run() executes, not at construction, and getLineCount returns 0 before
   * the text view is laid out; exactly six lines also leaves the title hidden.
   */
  @Override public void run() {
    if (adapter.holder.contentText.getLineCount() > 6) {
      adapter.holder.titleText.setVisibility(View.VISIBLE);
    } else {
      adapter.holder.titleText.setVisibility(View.GONE);
    }
  }
}
