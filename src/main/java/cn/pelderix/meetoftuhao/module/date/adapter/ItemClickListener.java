/*
 * Click listener that posts message 33 to the DateListAdapter's handler, carrying the item found
 * at the stored position at click time.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final DateListAdapter outer;
	final int position;

	ItemClickListener(DateListAdapter adapter, int position) {
		this.outer = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		outer.handler.obtainMessage(33, outer.getItem(position)).sendToTarget();
	}
}
