/*
 * Handles a click by logging a fixed marker, then sending message 14 to the HotPlaceAdapter's
 * handler, with the row position as arg1, 0 as arg2 and the HotPlace as obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.bean.HotPlace;

class HotPlaceItemClickListener implements View.OnClickListener {
	final HotPlaceAdapter adapter;
	final int position;
	final HotPlace hotPlace;

	HotPlaceItemClickListener(HotPlaceAdapter hotPlaceAdapter, int i, HotPlace hotPlace) {
		this.adapter = hotPlaceAdapter;
		this.position = i;
		this.hotPlace = hotPlace;
	}

	@Override
	public void onClick(View v) {
		LogUtil.Log2("xxx", "ccvvbbnnmm");
		adapter.handler.obtainMessage(14, position, 0, hotPlace).sendToTarget();

	}

}
