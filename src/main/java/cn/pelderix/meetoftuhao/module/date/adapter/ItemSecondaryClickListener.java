/*
 * Click listener that posts message 51 to the DateListAdapter's handler, carrying the item at the
 * stored position, looked up at click time.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class ItemSecondaryClickListener implements View.OnClickListener {

    final DateListAdapter outer;
	final int position;

	ItemSecondaryClickListener(DateListAdapter adapter, int position) {
		this.outer = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		outer.handler.obtainMessage(51, outer.getItem(position)).sendToTarget();
	}
}
