/*
 * Handles message 123 by building a pay tag from the VIP tag at the index in message.obj, applying
 * any coupon to the price. It then opens the payment activity with that tag, the say-hello flag
 * and the coupon. It runs on the looper passed to its constructor. The unit is set to "Vip", which
 * the payment result receiver handles in its VIP branch.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.VipTag;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;

class VipPurchaseHandler extends Handler {
        final VipActivity activity;

        VipPurchaseHandler(VipActivity vipActivity, Looper looper) {
            super(looper);
            activity = vipActivity;
        }

        public void handleMessage(Message message) {
            if (message.what == 123) {
                Integer integer = (Integer) message.obj;
                // A null index skips all work. Otherwise it is used directly as a position in the
                // VIP info tag list.
                if (integer != null) {
                    VipTag vip_bean = (VipTag) activity.vipInfo.getTags().get(integer);
                    PayTag paytag = new PayTag();
                    paytag.setId(vip_bean.getId());
                    paytag.setType(Integer.valueOf(vip_bean.getType()));
                    paytag.setName(vip_bean.getName());
                    paytag.setText(vip_bean.getDescription());
                    if (activity.priceAdapter.getCoupon() != null) {
                        // The coupon amount is subtracted and the result floored at zero, and the
                        // size is stored as the double's string. For example, price 30 with a 10
                        // coupon gives "20.0", and with a 50 coupon it gives "0.0".
                        double price = (double) vip_bean.getPrice() - activity.priceAdapter.getCoupon().getAmount();
                        paytag.setSize((new StringBuilder()).append(price <= 0.0D ? 0.0D : price).append("").toString());
                    } else {
                        paytag.setSize((new StringBuilder()).append(vip_bean.getPrice()).append("").toString());
                    }
                    paytag.setIcon(vip_bean.getIcon());
                    paytag.setUnit("Vip");
                    paytag.setMoneySymbol(vip_bean.getMoneySymbol());
                    // A selected value of 0 means false and anything else means true. The result
                    // is kept in the activity's loadingFlag and copied onto the pay tag.
                    if (vip_bean.getSelected() == 0) {
                        activity.loadingFlag = false;
                    } else {
                        activity.loadingFlag = true;
                    }
                    paytag.setSelected(activity.loadingFlag);
                    paytag.setRemark(vip_bean.getRemark());
                    MobclickAgentUtil.reportTaskEvent();
                    Intent intent = new Intent();
                    intent.setClass(activity, PayActivity1.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PayTag", paytag);
                    bundle.putBoolean("isFromSayHello", activity.fromSayHello);
                    // The coupon extra is whatever the price adapter currently holds, so it is
                    // null when no coupon is set.
                    bundle.putSerializable("cashCoupon", activity.priceAdapter.getCoupon());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // The choice-VIP event is sent only for say-hello entry, after the payment
                    // activity starts, using the final size string.
                    if (activity.fromSayHello) {
                        MobclickAgentUtil.reportChoiceVip(paytag.getSize());
                    }
                }
            }
        }
    }
