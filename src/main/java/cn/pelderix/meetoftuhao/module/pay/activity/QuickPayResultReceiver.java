/*
 * Handles payment result broadcasts for the quick pay activity. On success it reports a cost
 * conversion with the selected tag's size as the price, records the talk coin purchase flag and
 * events, then shows loading and refreshes the wallet balance. On failure it forwards the error
 * extras to the server when an order number exists. Both branches clear waitingPayResult, and
 * other actions change nothing.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;

import frame.analytics.MicrospotEvents;
import frame.analytics.service.MyBackService;

class QuickPayResultReceiver extends BroadcastReceiver {
        final QuickPayFcoinActivity activity;

        QuickPayResultReceiver(QuickPayFcoinActivity param) {
            super();
            activity = param;
        }

        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("action_order_payment_success")) {
                String s2;

                Intent intent_emit = (new Intent(activity, MyBackService.class)).setAction("frame.analytics.service.MyBackService.OCPAConversion").putExtra("conversionType", "MOBILEAPP_COST").putExtra("price", activity.selectedTag.getSize());
                ServiceStarter.startServiceCompat(context, intent_emit);

                // A null size leaves the money string empty. Otherwise the size is converted with
                // the payment activity's static helper.
                if (activity.selectedTag.getSize() != null) {
                    String integer = activity.selectedTag.getSize();
                    s2 = PayActivity1.toIntegerString(integer);
                } else {
                    s2 = "";
                }
                // The flag and events are recorded on every success here, with no check of how
                // this screen was entered.
                SharedPrefs.putBoolean("TalkBuyCoinSuccess", true);
                MicrospotEvents.trackAudioTalkBuyCoinSuccess();
                MicrospotEvents.trackAudioTalkBuyCoinSuccessMoney(s2);
                activity.waitingPayResult = false;
                activity.showLoadingWithCancel(null);
                // The wallet request uses code 120 and tag "refresh_balance" against the activity,
                // after loading is shown with a null message.
                ApiRequests.fetchWalletInfo().execute(activity.getSelf(), Integer.valueOf(120), "refresh_balance");
            } else if (s.equals("action_order_payment_failed")) {
                int way2pay = intent.getIntExtra("way2pay", -1);
                String errCode = intent.getStringExtra("errCode");
                String errString = intent.getStringExtra("errString");
                boolean usewap = intent.getBooleanExtra("usewap", false);
                if (!TextUtils.isEmpty(activity.orderNo)) {
                    ApiRequests.notifyPayResult(way2pay, activity.orderNo, errCode, errString, usewap).execute(activity.getSelf(), Integer.valueOf(0), "returnPayMsg");
                }
                // waitingPayResult is cleared even when no order number exists and nothing is
                // reported.
                activity.waitingPayResult = false;
            }
        }
    }
