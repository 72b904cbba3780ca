/*
 * Click handler that, only when the author's VIP level is non-null and non-zero, reports an event
 * and calls sendSayHello. Any other click does nothing.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;

class MoreClickListener implements View.OnClickListener {

	final DynamicDetailFragment fragment;

	MoreClickListener(DynamicDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.dynamic.getUser().getVipLevel() != null && fragment.dynamic.getUser().getVipLevel().intValue() != 0) {
			MobclickAgentUtil.reportSayHello();
			fragment.sendSayHello();
		}
	}
}
