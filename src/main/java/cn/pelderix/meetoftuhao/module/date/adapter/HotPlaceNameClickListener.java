/*
 * Handles a click by logging the place id, then sending message 11 to the adapter's handler, with
 * the where value as arg1, 0 as arg2 and the id converted to a String as obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.bean.HotPlace;

class HotPlaceNameClickListener implements View.OnClickListener {
	final HotPlaceAdapter adapter;
	final HotPlace place;
	final int wherePlace;

	HotPlaceNameClickListener(HotPlaceAdapter adapter, HotPlace place, int where) {
		this.adapter = adapter;
		this.place = place;
		this.wherePlace = where;
	}

	@Override
	public void onClick(View v) {
		LogUtil.Log2("onClick", place.getId() + "");
		adapter.handler.obtainMessage(11, wherePlace, 0, place.getId() + "").sendToTarget();
	}

}
