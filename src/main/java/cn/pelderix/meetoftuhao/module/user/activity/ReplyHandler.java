/*
 * Handler for list events on WantGoActivity: code 111 takes the tapped position from arg2, stores
 * it as currentPage and opens that entry's theme detail with its theme id and the position; other
 * codes are ignored.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.WantGo;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;

class ReplyHandler extends Handler {

	final WantGoActivity activity;

	ReplyHandler(WantGoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 111:
			this.activity.currentPage = msg.arg2;
			this.activity.startActivityWithExtras(DateThemeDetailActivity.class, "theme_id",
					"" + ((WantGo) this.activity.wantGoList.get(this.activity.currentPage)).getThemeId(),
					"wantGoPositiob", this.activity.currentPage);
			break;
		}
	}
}
