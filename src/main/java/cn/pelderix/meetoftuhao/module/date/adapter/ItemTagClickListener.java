/*
 * Click listener that logs an error-level line, then posts message 52 with the position as arg1, 0
 * as arg2 and the item at that position as the payload.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.util.Log;
import android.view.View;

class ItemTagClickListener implements View.OnClickListener {

    final DateListAdapter outer;
	final int position;

	ItemTagClickListener(DateListAdapter adapter, int position) {
		this.outer = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Log.e("xxx", "52");
		outer.handler.obtainMessage(52, position,0,outer.getItem(position)).sendToTarget();
	}
}
