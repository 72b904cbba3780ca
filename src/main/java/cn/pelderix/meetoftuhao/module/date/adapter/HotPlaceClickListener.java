/*
 * Handles a click by sending message 13 to the handler of the HotPlaceAdapter it was built with,
 * carrying the HotPlace as obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.HotPlace;

class HotPlaceClickListener implements View.OnClickListener {
	final HotPlaceAdapter adapter;
	final HotPlace place;

	HotPlaceClickListener(HotPlaceAdapter hotPlaceAdapter, HotPlace place) {
		adapter = hotPlaceAdapter;
		this.place = place;
	}

	@Override
	public void onClick(View v) {
		adapter.handler.obtainMessage(13, place).sendToTarget();
	}

}
