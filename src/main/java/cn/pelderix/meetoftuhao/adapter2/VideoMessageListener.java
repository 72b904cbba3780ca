/*
 * On click, posts a message with what 36 to the adapter's handler, with the row position as both
 * int arguments and that row's video as the object.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;

class VideoMessageListener implements View.OnClickListener {
	final VideoAdapter adapter;
	final int position;
	
	VideoMessageListener(VideoAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.handler.obtainMessage(36, position, position, adapter.videos.get(position)).sendToTarget();
	}
}
