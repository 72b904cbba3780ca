/*
 * Click listener for HomeActivity that dispatches on the clicked view's id. Only R.id.aus is
 * handled, opening PublishDynamicActivity with an extra; other ids do nothing.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.dynamic.activity.PublishDynamicActivity;

import com.chat.videochat.R;

class HomeClickListener implements View.OnClickListener {
	final HomeActivity activity;

	HomeClickListener(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.aus:
				activity.startActivityWithExtra(PublishDynamicActivity.class,"PublishDynamic","Dynamic");
				break;
		}

	}
}
