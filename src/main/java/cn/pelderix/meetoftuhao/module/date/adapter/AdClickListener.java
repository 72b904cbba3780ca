/*
 * Forwards a click on an ad to the adapter's shared handler as message 37, with the Ad as the
 * message's obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Ad;

/**
 * 广告点击
 */
class AdClickListener implements View.OnClickListener {
	final Ad ad;
	final AppointmentListAdapter adapter;

	AdClickListener(final AppointmentListAdapter adapter, final Ad ad) {
		this.adapter = adapter;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		adapter.handler.obtainMessage(37, ad).sendToTarget();
	}

}
