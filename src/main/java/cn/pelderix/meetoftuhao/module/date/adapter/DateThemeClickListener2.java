/*
 * Handles a click on a theme row by sending message 666 to the adapter's handler, with arg1 0,
 * arg2 the row position and the DateTheme as obj.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.DateTheme;

class DateThemeClickListener2 implements View.OnClickListener {
	final DateThemeAdapter2 holder;
	final int position;
	final DateTheme theme;

	DateThemeClickListener2(DateThemeAdapter2 holder, int index, DateTheme dt) {
		this.holder = holder;
		this.position = index;
		theme = dt;
	}

	@Override
	public void onClick(View v) {
		holder.handler.obtainMessage(666, 0, position, theme).sendToTarget();
	}
}
