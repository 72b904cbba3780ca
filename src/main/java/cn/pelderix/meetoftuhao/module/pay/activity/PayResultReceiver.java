/*
 * Receives payment result broadcasts for the payment activity and acts on the action string. On
 * success it reports a cost conversion to the background analytics service, starts a local
 * analytics submission, shows loading and sends a refresh request. It then branches on the pay
 * tag's unit to record coin, stamp or VIP purchase flags and analytics. On failure it forwards the
 * error extras to the server, but only when an order id exists. Any other action is ignored. It
 * reads the activity's payTag, orderId and jumpClassType and writes needBindEmail.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.ServiceStarter;

import com.chat.videochat.R;

import frame.analytics.LocalMicrospotUtil;
import frame.analytics.MicrospotEvents;
import frame.analytics.service.MyBackService;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

class PayResultReceiver extends BroadcastReceiver {
        final PayActivity1 activity;

        PayResultReceiver(PayActivity1 param) {
            super();
            activity = param;
        }

        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("action_order_payment_success")) {
                String s2;
                String s3;

                // The price extra of the conversion is the pay tag's size string, and the service
                // is started through the compatibility helper instead of a direct startService
                // call.
                Intent intent_emit = (new Intent(activity, MyBackService.class)).setAction("frame.analytics.service.MyBackService.OCPAConversion").putExtra("conversionType", "MOBILEAPP_COST").putExtra("price", activity.payTag.getSize());
                ServiceStarter.startServiceCompat(context, intent_emit);

                LocalMicrospotUtil.startSubmitService(MyApplication.currentUser, MyApplication.analyticsFlag);
                // Loading is shown with a null message, then the refresh request runs against the
                // activity with code 666 and tag "refresh".
                activity.showLoadingWithCancel(null);
                ApiRequests.sendChatMessage(activity.payTag.getType(), 0).execute(activity.getSelf(), Integer.valueOf(666), "refresh");
                // Unit "Recharge" marks a coin purchase and "RechargeStamp" a stamp purchase. Any
                // other unit, such as the "Vip" set on VIP tags, takes the final branch.
                if (activity.payTag.getUnit().equals("Recharge")) {
                    MobclickAgentUtil.reportChargeAmountEvent(activity.payTag.getSize());
                    MobclickAgentUtil.reportAmountEvent(activity.payTag.getIcon());
                    // Requests wallet data with code 120 and tag "refresh_balance" against the
                    // activity, alongside the charge amount events.
                    ApiRequests.fetchWalletInfo().execute(activity.getSelf(), Integer.valueOf(120), "refresh_balance");
                    // A null size gives an empty money string for the tracking events, so the
                    // conversion helper is never called on null.
                    if (activity.payTag.getSize() != null) {
                        String integer1 = activity.payTag.getSize();
                        s3 = activity.toIntegerString(integer1);
                    } else {
                        s3 = "";
                    }
                    // jumpClassType picks the flags and events. Values 1 and 3 set
                    // TalkBuyCoinSuccess, 2 sets MineBuyCoinSuccess, and only 1 and 2 send
                    // tracking events. Other values record nothing here.
                    if (activity.jumpClassType == 1) {
                        SharedPrefs.putBoolean("TalkBuyCoinSuccess", true);
                        MicrospotEvents.trackAudioTalkBuyCoinSuccess();
                        MicrospotEvents.trackAudioTalkBuyCoinSuccessMoney(s3);
                    } else if (activity.jumpClassType == 2) {
                        SharedPrefs.putBoolean("MineBuyCoinSuccess", true);
                        MicrospotEvents.trackMineBuyCoinSuccess();
                        MicrospotEvents.trackMineBuyCoinSuccessMoney(s3);
                    } else if (activity.jumpClassType == 3) {
                        SharedPrefs.putBoolean("TalkBuyCoinSuccess", true);
                    }
                } else if (activity.payTag.getUnit().equals("RechargeStamp")) {
                    // Same null handling as the coin branch: a missing size becomes an empty money
                    // string.
                    if (activity.payTag.getSize() != null) {
                        String integer = activity.payTag.getSize();
                        s2 = activity.toIntegerString(integer);
                    } else {
                        s2 = "";
                    }
                    SharedPrefs.putBoolean("BuyStampSuccess", true);
                    MicrospotEvents.trackBuyStampSuccess();
                    MicrospotEvents.trackBuyStampSuccessMoney(s2);
                } else {
                    // After a VIP-type purchase the activity's needBindEmail is set to 1, and then
                    // the three BuyVipSuccess flags are stored.
                    activity.needBindEmail = 1;
                    MobclickAgentUtil.reportAmountDetail(activity.payTag.getSize());
                    MobclickAgentUtil.reportEvent41111(activity.payTag.getSize());
                    SharedPrefs.putBoolean("BuyVipSuccess", true);
                    SharedPrefs.putBoolean("BuyVipSuccessOfDate", true);
                    SharedPrefs.putBoolean("BuyVipSuccessOfNearby", true);
                    // Inserts a local information message built from string q1 into the
                    // customer-service conversation and pins that conversation to the top. Both
                    // calls pass null callbacks.
                    InformationNotificationMessage msgContent = InformationNotificationMessage.obtain(activity.getString(R.string.q1));
                    RongIM.getInstance().insertMessage(Conversation.ConversationType.CUSTOMER_SERVICE, "KEFU_SERVICE_ID_PLACEHOLDER", "KEFU_SERVICE_ID_PLACEHOLDER", msgContent, null);
                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.CUSTOMER_SERVICE, "KEFU_SERVICE_ID_PLACEHOLDER", true, null);
                }
            } else if (s.equals("action_order_payment_failed")) {
                // Failure broadcasts carry the pay way (default -1), error code, error text and a
                // wap flag.
                int way2pay = intent.getIntExtra("way2pay", -1);
                String errCode = intent.getStringExtra("errCode");
                String errString = intent.getStringExtra("errString");
                boolean usewap = intent.getBooleanExtra("usewap", false);
                // The failure is reported only when an order id is set, so a failure before any
                // order was created sends nothing.
                if (!TextUtils.isEmpty(activity.orderId)) {
                    ApiRequests.notifyPayResult(way2pay, activity.orderId, errCode, errString, usewap).execute(activity.getSelf(), Integer.valueOf(0), "returnPayMsg");
                }
            }
        }
    }
