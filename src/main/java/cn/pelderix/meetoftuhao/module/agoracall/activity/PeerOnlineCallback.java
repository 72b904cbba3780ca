/*
 * Handles a peer online-status query. An offline, absent or failed lookup requests a wake-up,
 * while an online peer stops signaling once both permissions pass.
 */
package cn.pelderix.meetoftuhao.module.agoracall.activity;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.Map;

class PeerOnlineCallback implements ResultCallback<Map<String, Boolean>> {
    final SingleTalkCallActivity activity;

    PeerOnlineCallback(SingleTalkCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Map<String, Boolean> result) {
        Boolean isOnline = result.get(activity.account);
        // A missing map entry gives null, which counts as offline and also avoids unboxing null.
        if (isOnline == null || !isOnline) {
            activity.requestWakeUp();
        } else {
            // The same request code is used for both checks, and stopSignaling runs only if both
            // return true.
            if (activity.checkPermission(SingleTalkCallActivity.PERMISSIONS[0], 22)
                    && activity.checkPermission(SingleTalkCallActivity.PERMISSIONS[1], 22)) {
                activity.stopSignaling();
            }
        }
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        activity.requestWakeUp();
    }
}
