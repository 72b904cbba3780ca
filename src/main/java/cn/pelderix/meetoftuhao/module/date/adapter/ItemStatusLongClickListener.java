/*
 * Long-click listener that posts message 50 with the item at the stored position only when that
 * item's status is 0 or 3, and returns false in every case, so the long press is not reported as
 * consumed.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

class ItemStatusLongClickListener  implements View.OnLongClickListener{

    final DateListAdapter outer;
	final int position;
	
	ItemStatusLongClickListener(DateListAdapter adapter, int position) {
		this.outer = adapter;
		this.position = position;
	}

	@Override
    public boolean onLongClick(View arg0) {
		if(outer.getItemAt(position).getStatus() == 0||outer.getItemAt(position).getStatus() == 3){
	        outer.handler.obtainMessage(50, outer.getItem(position)).sendToTarget();
		}
		return false;
	}

}
