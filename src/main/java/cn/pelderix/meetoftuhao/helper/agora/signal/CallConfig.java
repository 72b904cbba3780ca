/*
 * Decides from the shared MyApplication state whether a voice call is billed and whether the
 * current user can afford to start one, and shows the configured tip when not.
 */
package cn.pelderix.meetoftuhao.helper.agora.signal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * Charging rules of the one-to-one voice call, read from the talk config of the data config.
 */
public class CallConfig {

    /**
     * A call is charged when the talk config names a price per time unit.
     */
    public static boolean isChargedCall() {
        // Every value is null-checked before unboxing, so a missing config, or a zero price or
        // interval, means a free call.
        return MyApplication.userDataConfig != null
                && MyApplication.userDataConfig.getAudioCallPrice() != null
                && MyApplication.userDataConfig.getAudioCallPrice() > 0
                && MyApplication.userDataConfig.getChargeIntervalSeconds() != null
                && MyApplication.userDataConfig.getChargeIntervalSeconds() > 0;
    }

    /**
     * A free call can always start; a charged one needs coins for at least one time unit.
     */
    public static boolean canCall() {
        if (!isChargedCall()) {
            return true;
        }
        Double coins = MyApplication.currentUser == null ? null : MyApplication.currentUser.getCoins();
        // A null balance blocks the call; at price 10 a balance of 9.5 is refused, while 10 is
        // enough.
        return coins != null && coins >= MyApplication.userDataConfig.getAudioCallPrice();
    }

    public static void showCallTip(Activity activity, String tip) {
        if (activity != null && !TextUtils.isEmpty(tip)) {
            Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
        }
    }
}
