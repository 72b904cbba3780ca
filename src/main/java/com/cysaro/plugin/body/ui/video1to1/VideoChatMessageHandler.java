/*
 * Dispatches server replies to the call screen by msg.what. Because it is created without a
 * Looper, it runs on the thread that constructs it. Every message is dropped once the activity is
 * finishing, so a late reply cannot open a dialog on a closing screen. Each case casts msg.obj to
 * the type that code is expected to carry.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cysaro.host.utils.common.OtherUtilities;
import com.cysaro.plugin.core.PluginManager;

import org.json.JSONObject;

/**
 * The live server's answers for the call screen (see OneToOneVideoImpl): 20 event status,
 * 22/23 true words or the reason there are none, 24 free-call offer, 26 love-you accepted,
 * 9 no money and 17 logged out from the ringing heartbeat; 300 reopens the recharge dialog.
 */
class VideoChatMessageHandler extends Handler {

    final VideoChatViewActivity activity;

    VideoChatMessageHandler(VideoChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 20:
                // Code 20 must carry a non-null Integer; any other obj throws here.
                activity.statusCode = (Integer) msg.obj;
                break;
            case 22:
                // Each word is queued on the activity's list before showNextTrueWord is called, so
                // words that arrive together are kept in order.
                activity.trueWords.add((String) msg.obj);
                activity.showNextTrueWord();
                break;
            case 23:
                // Only a non-empty String reason is shown; any other obj is ignored.
                if (msg.obj instanceof String && !TextUtils.isEmpty((String) msg.obj)) {
                    OtherUtilities.showToastText(activity, (String) msg.obj);
                }
                break;
            case 24:
                activity.showFreeCallDialog((JSONObject) msg.obj);
                break;
            case 26:
                activity.sendLoveYou();
                break;
            case 9:
            case 300:
                activity.showRechargeDialog();
                break;
            case 17:
                // The host logs out before the screen starts closing.
                PluginManager.getInstance().getHostCommUtils().logout();
                activity.prepareFinish();
                break;
            default:
                break;
        }
    }
}
