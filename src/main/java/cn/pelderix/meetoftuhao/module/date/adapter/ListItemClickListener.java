/*
 * Posts message 34 on the DateThemePagerAdapter's handler with the theme at the captured position
 * as obj, read from the adapter's themes list at click time.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.os.Message;
import android.view.View;

class ListItemClickListener implements View.OnClickListener {
	final DateThemePagerAdapter adapter;
	final int position;

	ListItemClickListener(final DateThemePagerAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Message msg = adapter.handler.obtainMessage(34, adapter.themes.get(position));
		msg.sendToTarget();
	}

}
