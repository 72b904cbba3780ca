/*
 * Lays a flat adapter out in two columns by wrapping it in ColumnAdapter before it reaches the
 * list. The list asks ColumnAdapter for rows. ColumnAdapter maps each row to two positions in the
 * wrapped adapter and builds a horizontal row of equal-width cells. It fills each cell by calling
 * the wrapped adapter's getView. Changes in the wrapped adapter are forwarded so the list
 * refreshes, and scrollToPosition takes row positions, not item positions.
 */
package cn.pelderix.meetoftuhao.module.base.view.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that shows its adapter's items in two columns: each row of the list holds the next two
 * items side by side. Header and footer views span the full width.
 */
public class MultiColumnListView extends PLA_AbsListView {

    private static final int COLUMN_COUNT = 2;

    public MultiColumnListView(Context context) {
        super(context);
    }

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed on as null, so clearing the adapter never wraps anything.
        super.setAdapter(adapter == null ? null : new ColumnAdapter(adapter));
    }

    /**
     * Scrolls so that the given row is at y pixels from the top.
     */
    public void scrollToPosition(int position, int y) {
        setSelectionFromTop(position, y);
    }

    /**
     * Presents the wrapped adapter as rows of COLUMN_COUNT items, and owns the row views it
     * builds.
     */
    private static class ColumnAdapter extends BaseAdapter {
        private final ListAdapter items;

        ColumnAdapter(ListAdapter items) {
            this.items = items;
            // The list observes only this wrapper, so without forwarding these two events a change
            // in the wrapped adapter would never redraw the rows.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            // Rounds up so a last, half-filled row still counts: 5 items give (5 + 1) / 2 = 3
            // rows, 4 give 2, and 0 give 0.
            return (items.getCount() + COLUMN_COUNT - 1) / COLUMN_COUNT;
        }

        @Override
        public Object getItem(int row) {
            // A row stands for its first, left-hand item.
            return items.getItem(row * COLUMN_COUNT);
        }

        @Override
        public long getItemId(int row) {
            // The row index is the id, so ids depend on position and not on the wrapped adapter's
            // ids.
            return row;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            // The cast assumes every recycled view is a row built below.
            LinearLayout rowView = (LinearLayout) convertView;
            if (rowView == null) {
                rowView = new LinearLayout(parent.getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                for (int column = 0; column < COLUMN_COUNT; column++) {
                    // A width of 0 with weight 1 gives each cell an equal share of the row's
                    // width.
                    rowView.addView(new FrameLayout(parent.getContext()),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            for (int column = 0; column < COLUMN_COUNT; column++) {
                FrameLayout cell = (FrameLayout) rowView.getChildAt(column);
                int position = row * COLUMN_COUNT + column;
                // The cell's current child is handed to the wrapped adapter as its convertView, so
                // item views are reused along with rows.
                View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
                if (position >= items.getCount()) {
                    // INVISIBLE rather than GONE keeps the empty cell's width, so a lone last item
                    // stays half width. With 5 items, row 2 maps to positions 4 and 5, and 5 is
                    // hidden.
                    cell.setVisibility(View.INVISIBLE);
                    continue;
                }
                cell.setVisibility(View.VISIBLE);
                View itemView = items.getView(position, old, cell);
                // When the adapter reused the old view, it is already in place and the cell is
                // left alone.
                if (itemView != old) {
                    cell.removeAllViews();
                    cell.addView(itemView);
                }
            }
            return rowView;
        }
    }
}
