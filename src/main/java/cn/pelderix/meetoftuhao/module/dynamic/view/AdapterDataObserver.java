/*
 * Relays adapter data-set events to the HVListView it was built with. A change only flags the view
 * for reset under its lock, while an invalidation reloads it at once. Either way a redraw and a
 * new layout pass are then requested.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {
    final HVListView listView;

    AdapterDataObserver(final HVListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // Locked on the list view, the same lock onScroll uses for scrollPosition.
        synchronized (listView) {
            listView.needsReset = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reload();
        listView.invalidate();
        listView.requestLayout();
    }
}
