/*
 * Sends a message with code 114 to the adapter's Handler, carrying the clicked position in both
 * arg1 and arg2.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

class LocalImageClickListener implements View.OnClickListener {
	final LocalImageAdapter adapter;
	final int position;
	
	LocalImageClickListener(LocalImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
    public void onClick(View v) {
		adapter.handler.obtainMessage(114, position, position).sendToTarget();
    }
}
