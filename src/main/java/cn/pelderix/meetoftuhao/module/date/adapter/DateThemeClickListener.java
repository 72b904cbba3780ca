/*
 * Posts message 666 on the DateThemeAdapter's handler when a theme row is clicked, with arg1 0,
 * the row position in arg2 and the DateTheme as obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.DateTheme;

class DateThemeClickListener implements View.OnClickListener {
	final int position;
	final DateTheme theme;
	final DateThemeAdapter adapter;

	DateThemeClickListener(final DateThemeAdapter adapter, final int position, final DateTheme theme) {
		this.adapter = adapter;
		this.position = position;
		this.theme = theme;
	}

	@Override
	public void onClick(View v) {

		adapter.handler.obtainMessage(666, 0, position, theme).sendToTarget();
	}

}
