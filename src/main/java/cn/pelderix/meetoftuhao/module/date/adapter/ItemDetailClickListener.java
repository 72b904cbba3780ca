/*
 * Click listener that posts message 36 to the DateListAdapter's handler, carrying the item at the
 * stored position, looked up at click time.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class ItemDetailClickListener implements View.OnClickListener {

    final DateListAdapter outer;
	final int position;

	ItemDetailClickListener(DateListAdapter adapter, int position) {
		this.outer = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		outer.handler.obtainMessage(36, outer.getItem(position)).sendToTarget();
	}
}
