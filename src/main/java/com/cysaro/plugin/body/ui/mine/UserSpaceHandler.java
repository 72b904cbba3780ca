/*
 * Turns model results into UI updates on the handler's looper, reaching straight into
 * UserSpaceActivity's package-visible fields. Message 101101 rebinds from the local store, 101111
 * refreshes the follow state and refetches, 101112 shows an error toast, and 101201 carries a
 * HotBean whose live state decides whether to open a live screen.
 */
package com.cysaro.plugin.body.ui.mine;

import android.os.Handler;
import android.os.Message;

import com.cysaro.host.utils.HotBean;
import com.cysaro.host.utils.common.OtherUtilities;
import com.cysaro.plugin.R;
import com.cysaro.plugin.core.PluginManager;

class UserSpaceHandler extends Handler {
    final UserSpaceActivity activity;

    UserSpaceHandler(UserSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101101: {
                activity.userInfo = activity.userModel.getLocalUserInfo(activity.userId);
                activity.bindUserInfo();
                break;
            }
            case 101111: {
                activity.bindFansAndFollow();
                // bindFansAndFollow above still reads the old userInfo; the refetched profile is
                // bound later when it arrives.
                activity.userModel.getUserInfo(activity.userId);
                break;
            }
            case 101112: {
                OtherUtilities.showToastText(activity, activity.getResources().getString(R.string.operation_error));
                break;
            }
            case 101201: {

                // msg.obj must be a non-null HotBean, because its live state is read right away.
                activity.hotBean = (HotBean)msg.obj;
                // This refresh may show the offline toast before the live-state branch below runs.
                activity.refreshUserInfo();
                if(activity.hotBean.getLiveState() == 1) {
                    // When the screen was opened from a live screen, finishing returns to it
                    // instead of starting a new one.
                    if(activity.fromLive) {
                        activity.finish();
                    } else {
                        PluginManager.getInstance().getHostCommUtils().startLiveActivity(activity.hotBean);
                    }
                }else {
                    OtherUtilities.showToastText(activity, activity.getResources().getString(R.string.anchor_not));
                }
                break;
            }
            default:break;
        }
    }
}
