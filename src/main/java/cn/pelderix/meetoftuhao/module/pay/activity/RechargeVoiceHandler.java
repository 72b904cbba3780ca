/*
 * On message 33 it stores the chosen pay tag on the activity and marks it as a "Recharge"
 * purchase. It then calls navigateBackToSource and opens the payment activity. The extras carry
 * the tag and the activity's buyCoinFlag under the jump-class key.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.utils.ClickFilter;

class RechargeVoiceHandler extends Handler {

        final RechargeVoiceActivity activity;

        RechargeVoiceHandler(RechargeVoiceActivity activity1) {
            super();
            activity = activity1;
        }

        public void handleMessage(Message message) {
            // A message is handled only when ClickFilter.isFastClick returns true. Otherwise it is
            // dropped before its what value is checked.
            if (!ClickFilter.isFastClick()) {
                return;
            }
            if (message.what == 33) {
                activity.selectedTag = (PayTag) message.obj;
                // With the "Recharge" unit, the payment result receiver records this as a coin
                // purchase.
                activity.selectedTag.setUnit("Recharge");
                activity.navigateBackToSource();
                Intent intent = new Intent();
                intent.setClass(activity, PayActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PayTag", activity.selectedTag);
                bundle.putInt("int_jump_class_after_buy_coin_success", activity.buyCoinFlag);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

        }
    }
