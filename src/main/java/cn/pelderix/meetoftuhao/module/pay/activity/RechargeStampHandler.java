/*
 * On message 110 it takes the chosen pay tag from message.obj, stores it on the activity and opens
 * the payment activity. The extras carry the tag and the activity's targetId. Other messages are
 * ignored.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.PayTag;

class RechargeStampHandler extends Handler {
        final RechargeStampActivity activity;

        RechargeStampHandler(RechargeStampActivity param) {
            super();
            activity = param;
        }

        public void handleMessage(Message message) {
            if (message.what == 110) {
                activity.selectedTag = (PayTag) message.obj;
                // The payment result receiver checks this unit to record a stamp purchase and its
                // analytics.
                activity.selectedTag.setUnit("RechargeStamp");
                Intent intent = new Intent();
                intent.setClass(activity, PayActivity1.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PayTag", activity.selectedTag);
                bundle.putString("targetId", activity.targetId);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }

        }
    }
