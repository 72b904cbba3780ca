/*
 * Watches the adapter of a HorizontalListView and redraws the view whenever the adapter's data
 * changes or is invalidated.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataObserver(HorizontalListView view) {
        super();
        this.listView = view;
    }

    @Override
    public void onChanged() {
        // dataChanged is set under the list view's own lock, the same lock ListGestureListener
        // holds when it changes nextX.
        synchronized(this.listView) {
            this.listView.dataChanged = true;
        }

        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // When the data is invalidated, the view is reset before the redraw and layout request,
        // not just flagged as on a change.
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
