/*
 * Expands a row on click: it marks the video at the position as showing and makes the layout
 * visible. It then sets the layout's own click to collapse it again through a VideoHideListener.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;
import android.widget.LinearLayout;

class VideoShowListener implements View.OnClickListener{
	final VideoAdapter adapter;
	final int position;
	final LinearLayout layout;
	
	VideoShowListener(VideoAdapter adapter, int position, LinearLayout layout){
		this.adapter = adapter;
		this.position = position;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		adapter.videos.get(position).setShowing(true);
		layout.setVisibility(View.VISIBLE);
		layout.setOnClickListener(new VideoHideListener(this));
	}
	
}
