/*
 * Receives GiftModel results and drives GiftActivity by message code, writing the activity's
 * fields directly. Codes 0 and 1 answer the gift-list request, and both go on to request the
 * user's gift info. Codes 2 to 6 first dismiss the progress dialog. Any other code is ignored.
 */
package com.cysaro.plugin.body.ui.videodating;

import android.os.Handler;
import android.os.Message;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.OtherUtilities;
import com.cysaro.plugin.R;

import java.util.ArrayList;
import java.util.Map;

class GiftHandler extends Handler {
    final GiftActivity activity;

    GiftHandler(GiftActivity giftActivity) {
        activity = giftActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The info request uses rcId without its first character plus the signed-in user's
                // id. The list is stored before setupPager runs, so the paging sees it.
                activity.giftModel.requestGiftInfo(activity.roomChatId.substring(1), HostCommUtils.getInstance().getmUserMode().getId());
                activity.presents = (ArrayList) message.obj;
                activity.setupPager();
                break;

            case 1:
                OtherUtilities.showToastText(activity,activity.getResources().getString(R.string.gift_fail));
                activity.giftModel.requestGiftInfo(activity.roomChatId.substring(1), HostCommUtils.getInstance().getmUserMode().getId());
                break;

            case 2:
                activity.resetScreenOrientation();
                // arg1 carries the new coin balance; arg2 == 0 asks the caller to show the
                // recharge dialog.
                HostCommUtils.getInstance().setCoins(1.0D * (double) message.arg1);
                activity.finishWithResult(message.arg2 == 0);
                break;

            case 3:
                activity.resetScreenOrientation();
                OtherUtilities.showToastText(activity,activity.getResources().getString(R.string.gift_error));
                activity.finishWithResult(false);
                break;

            case 4:
                activity.resetScreenOrientation();
                activity.showRechargeDialog();
                break;

            case 5:
                activity.resetScreenOrientation();
                Map map = (Map) message.obj;
                // The info map must hold afterConsumeSilvers as an Integer plus miniAvatar and
                // nickname strings. The header and the quantity options are refreshed afterwards.
                HostCommUtils.getInstance().setCoins(1.0D * (double) (((Integer) map.get("afterConsumeSilvers")).intValue()));
                activity.userAvatar = (String) (map.get("miniAvatar"));
                activity.nickname = (String) (map.get("nickname"));
                activity.updateUserInfo();
                activity.setupNumChoice();
                break;

            case 6:
                activity.resetScreenOrientation();
                OtherUtilities.showToastText(activity,activity.getResources().getString(R.string.gift_fail));
                break;
        }
    }
}
