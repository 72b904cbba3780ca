/*
 * Builds one child view per adapter row inside a vertical LinearLayout, with no scrolling or view
 * recycling of its own. setAdapter moves the data-set observer to the new adapter and fills the
 * rows, and every later data change rebuilds all rows from scratch.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout that shows every row of an adapter, for short lists placed inside a
 * scrolling parent. It rebuilds its rows whenever the adapter's data changes.
 */
public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillRows();
		}
	};

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// Unregistering first keeps changes in the old adapter from rebuilding this layout.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fillRows();
	}

	private void fillRows() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so the adapter creates a new view for each row on every
			// rebuild.
			addView(adapter.getView(i, null, this));
		}
	}
}
