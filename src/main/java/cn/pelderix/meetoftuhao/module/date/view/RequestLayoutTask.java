/*
 * A task whose only job is to ask the given HorizontalListView for a new layout.
 */
package cn.pelderix.meetoftuhao.module.date.view;

class RequestLayoutTask implements Runnable {
    final HorizontalListView listView;

    RequestLayoutTask(HorizontalListView view) {
        this.listView = view;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
