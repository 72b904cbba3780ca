/*
 * Turns the integer-coded messages that the gift model posts back to the gift screen into screen
 * updates. A loaded gift list builds the pager, and a send result stores the new coin balance and
 * closes the screen with a result. A low balance opens the recharge dialog, and fetched user info
 * refreshes the header and the quantity list. State is shared by writing into the activity's
 * package-visible fields (gifts, avatarUrl, nickname) just before calling the activity methods
 * that read them.
 */
package cn.pelderix.meetoftuhao.live.gift;

import android.os.Handler;
import android.os.Message;

import app.prefs.LogUtil;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.OtherUtilities;
import com.cysaro.plugin.body.entity.Present;
import com.chat.videochat.R;

import java.util.ArrayList;
import java.util.Map;

class GiftHandler extends Handler{

    /**
     * The screen that every case updates; it is also the Context for toasts and resources.
     */
    final VideoGiftActivity activity;

    /**
     * Built in the activity's field initializer, so the no-argument Handler binds to the main
     * looper and every case runs on the UI thread.
     */
    GiftHandler(VideoGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                try {
                    // The room id is passed without its first character; a null or empty id throws
                    // here, so the catch finishes the screen and the gift list below is never
                    // stored.
                    activity.giftModel.requestGiftInfo(activity.roomId.substring(1), HostCommUtils.getInstance().getmUserMode().getId());
                    // msg.obj must be an ArrayList of Present; the field is assigned before
                    // initGiftPages because that method pages through it.
                    activity.gifts = (ArrayList<Present>)msg.obj;
                    activity.initGiftPages();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.Log2("VideoGiftActivity", "GiftModel.MSG_WHAT_GET_GIFTS_SUCCESS");
                    activity.finish();
                }
            } break;
            case 1: {
                try {
                    // Even after a failed gift load the user info is still requested, so the
                    // header and quantity list can fill in.
                    activity.giftModel.requestGiftInfo(activity.roomId.substring(1), HostCommUtils.getInstance().getmUserMode().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.Log2("VideoGiftActivity", "GiftModel.MSG_WHAT_GET_GIFTS_FAIL");
                    activity.finish();
                }
            } break;
            case 2: {
                activity.dismissLoadingDialog();
                // arg1 carries the balance as an int; it is only widened to a double.
                HostCommUtils.getInstance().setCoins(msg.arg1 * 1.0 / 1.0);
                // arg2 of zero finishes with result true; any other value finishes with false.
                activity.finishWithResult(msg.arg2 == 0);
            } break;
            case 3: {
                activity.dismissLoadingDialog();
                // Shows the failure text and closes the screen with result false.
                OtherUtilities.showToastText(activity, activity.getResources().getString(R.string.jf));
                activity.finishWithResult(false);
            } break;
            case 4: {
                activity.dismissLoadingDialog();
                activity.showRechargeDialog();
            } break;
            case 5: {
                activity.dismissLoadingDialog();
                Map<String, Object> data = (Map<String, Object>)msg.obj;
                // The map must hold an Integer under afterConsumeSilvers; that value becomes the
                // new balance.
                HostCommUtils.getInstance().setCoins(((Integer) data.get("afterConsumeSilvers")).intValue() * 1.0);
                activity.avatarUrl = (String) data.get("miniAvatar");
                activity.nickname = (String) data.get("nickname");
                activity.refreshUserInfo();
                // Runs after the header refresh; initAmountList returns early if the model still
                // has no number options.
                activity.initAmountList();
            } break;
            case 6: {
                activity.dismissLoadingDialog();
                OtherUtilities.showToastText(activity, activity.getResources().getString(R.string.jg));
            } break;
            default:
                break;
        }
    }

}
