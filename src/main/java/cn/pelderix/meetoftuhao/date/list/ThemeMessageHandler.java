/*
 * Opens a theme for DateListFragment2 when a message with what 666 arrives. The owner's tab
 * listener gets -1 first. Then a single theme opens its own screen and any other theme opens the
 * detail screen, each given the theme id as a string.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;

class ThemeMessageHandler extends Handler {
	final DateListFragment2 owner;

	ThemeMessageHandler(DateListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 666:
			owner.tabListener.onTabSelected(-1);
			DateTheme theme = (DateTheme)msg.obj;
			if (theme.isSingleTheme()) {
				owner.openActivity(SingleThemeActivity.class, "theme_id", "" + theme.getThemeId());
			} else {
				owner.openActivity(DateThemeDetailActivity.class, "theme_id",
						"" + theme.getThemeId());
			}
			break;
		}
	}
}
