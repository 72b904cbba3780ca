/*
 * On click, clears the showing flag of the holder's video and hides the holder's layout, undoing
 * what VideoShowListener did.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;

class VideoHideListener implements View.OnClickListener{
	final VideoShowListener holder;
	
	VideoHideListener(VideoShowListener holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.adapter.videos.get(holder.position).setShowing(false);
		holder.layout.setVisibility(View.GONE);
	}
}
