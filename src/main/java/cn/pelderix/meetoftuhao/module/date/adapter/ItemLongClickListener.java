/*
 * Long-click listener that posts message 37 with the item at the stored position to the
 * DateListAdapter's handler, and returns true so the long press counts as consumed.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

	final DateListAdapter outer;
	final int position;

	ItemLongClickListener(DateListAdapter adapter, int position) {
		this.outer = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		outer.handler.obtainMessage(37, outer.getItem(position)).sendToTarget();
		return true;
	}
}
