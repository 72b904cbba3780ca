/*
 * Turns a chosen VIP tag into a PayTag and hands it to PayActivity1. It writes tagId, vipTag,
 * payTag and pendingRefresh on the activity, so those fields hold the last selection.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.VipTag;

/**
 * Message 123 from the VipTagAdapter rows carries the selected index: it opens PayActivity1 for
 * that VIP tag and closes the screen.
 */
class VipRenewHandler extends Handler {
	final VipRenewActivity activity;

	VipRenewHandler(VipRenewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 123) {
			return;
		}
		// msg.obj must be an Integer index into vip.getTags(). A null does nothing; an index out
		// of range throws.
		activity.tagId = (Integer) msg.obj;
		if (activity.tagId != null) {
			activity.vipTag = activity.vip.getTags().get(activity.tagId);
			activity.payTag = new PayTag();
			activity.payTag.setId(activity.vipTag.getId());
			// Price and icon are stored as text, so price 30 becomes "30".
			activity.payTag.setSize(activity.vipTag.getPrice() + "");
			activity.payTag.setIcon(activity.vipTag.getIcon() + "");
			activity.payTag.setUnit("Vip");
			activity.payTag.setRemark(activity.vipTag.getRemark());
			// A nonzero selected value marks the tag as selected, both on the activity and on the
			// PayTag.
			activity.pendingRefresh = activity.vipTag.getSelected() != 0;
			activity.payTag.setSelected(activity.pendingRefresh);
			Intent intent = new Intent();
			intent.setClass(activity, PayActivity1.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("PayTag", activity.payTag);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			// The renew screen closes right after payment starts.
			activity.finish();
		}
	}
}
