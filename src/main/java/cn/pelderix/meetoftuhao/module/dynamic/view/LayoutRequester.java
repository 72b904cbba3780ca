/*
 * Wraps a requestLayout call on the HVListView in a Runnable for code that takes a Runnable rather
 * than a direct call.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

class LayoutRequester implements Runnable {
    final HVListView listView;

    LayoutRequester(final HVListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
