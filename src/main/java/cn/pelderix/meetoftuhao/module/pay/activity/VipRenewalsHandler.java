/*
 * Handles message 123, whose obj is the index of the chosen VIP tag. It turns that VipTag into a
 * PayTag with unit "Vip", stores the selection in the activity's fields, opens PayActivity1 with
 * it and finishes the renewals screen.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.VipTag;

class VipRenewalsHandler extends Handler {
    final VipRenewalsActivity activity;

    VipRenewalsHandler(VipRenewalsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every other message code is ignored.
        if (msg.what != 123) {
            return;
        }

        // obj must be an Integer or null; a null obj leaves the selection empty and starts
        // nothing.
        activity.selectedId = ((Integer) msg.obj);
        if (activity.selectedId != null) {
            // The index must lie inside getTags(), or get() throws.
            activity.selectedVipTag = ((VipTag) activity.vipInfo.getTags().get(activity.selectedId));
            activity.selectedPayTag = new PayTag();
            activity.selectedPayTag.setId(activity.selectedVipTag.getId());
            // Size and icon hold the string forms of the tag's price and icon, which PayActivity1
            // shows as its detail and amount.
            activity.selectedPayTag.setSize(activity.selectedVipTag.getPrice() + "");
            activity.selectedPayTag.setIcon(activity.selectedVipTag.getIcon() + "");
            // The "Vip" unit sends PayActivity1 down its VIP branch: type code 0, the cash-coupon
            // order and the default title.
            activity.selectedPayTag.setUnit("Vip");
            activity.selectedPayTag.setRemark(activity.selectedVipTag.getRemark());
            // Any selected value other than 0 counts as preselected.
            if (activity.selectedVipTag.getSelected() == 0) {
                activity.loadingFlag = false;
            } else {
                activity.loadingFlag = true;
            }
            activity.selectedPayTag.setSelected(activity.loadingFlag);
            Intent intent = new Intent();
            intent.setClass(activity, PayActivity1.class);
            Bundle bundle = new Bundle();
            // The key matches the one PayActivity1 reads in readIntentExtras.
            bundle.putSerializable("PayTag", activity.selectedPayTag);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            // Finishing takes the renewals screen off the back stack once payment starts.
            activity.finish();
        }
    }
}
