/*
 * Click handler for the settings screen that routes each row to its action: close, open the
 * blacklist, clear the cache in a background thread, bind a phone, send feedback or check for
 * updates.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.exchange.activity.CashSetActivity;
import cn.pelderix.meetoftuhao.module.user.activity.BlackListActivity;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;

import com.chat.videochat.R;

class SettingClickListener implements View.OnClickListener {

	final SettingMainActivity activity;

	SettingClickListener(SettingMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ac7:// 返回
			this.activity.finish();
			break;
		case R.id.aco:// 黑名单
			this.activity.startActivityClearTask(BlackListActivity.class);
			break;
		case R.id.acp:
			this.activity.showLoading(this.activity.getString(R.string.wy));
			// The cache clear runs on LogoutThread, so the loading dialog can show while it works.
			LogoutThread e = new LogoutThread(this);
			e.start();
			break;

			/**
			 * 手机邦定
			 */
		case R.id.acn:
			// Without a bound phone the user goes to binding; otherwise the cash settings screen
			// opens with pendingVersion passed as "newBindPhone".
			if (!activity.phoneBound) {
				activity.startActivity2(PhoneBoundActivity.class);
			} else {
				activity.startActivityWithExtra(CashSetActivity.class, "newBindPhone", activity.pendingVersion);
			}
			break;
			/**
			 * 意见反馈
			 */
		case R.id.ach:
			activity.startActivity2(FeedBackActivity.class);
			break;

			/**
			 * 检测更新
			 */
		case R.id.ack:
			// The loading tag equals the request tag, so cancelling the dialog matches this
			// request; the reply comes back as serial 113.
			this.activity.showLoadingWithCancel("updateVersions");
			ApiRequests.fetchAppVersion("android").send(this.activity.getSelf(), 113, "updateVersions");
			break;
		}
	}
}
