/*
 * Adds a scroll listener type to ListView whose callbacks receive the view as a PLA_AbsListView.
 * setOnScrollListener wraps it in a platform AbsListView.OnScrollListener that forwards each
 * callback unchanged except for the view argument. Only one platform listener exists, so setting
 * one of these replaces any listener set before.
 */
package cn.pelderix.meetoftuhao.module.base.view.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The list base of MultiColumnListView: a ListView whose scroll listener is told about this view.
 */
public class PLA_AbsListView extends ListView {

    /**
     * The scroll state is passed through from the platform unchanged, so these constants match
     * AbsListView's values for idle, touch scroll and fling.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public PLA_AbsListView(Context context) {
        super(context);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        if (listener == null) {
            // A null listener clears the platform listener rather than wrapping null.
            super.setOnScrollListener((AbsListView.OnScrollListener) null);
            return;
        }
        // The wrapper keeps a reference to the given listener and always reports this view, not
        // the AbsListView argument the platform passes.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listener.onScrollStateChanged(PLA_AbsListView.this, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listener.onScroll(PLA_AbsListView.this, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }
}
