/*
 * Handles a tap on a popup option on another user's home page. It closes the popup, shows a
 * cancellable loading indicator, and sends one of two requests for that user. The blacklist status
 * decides which request is sent.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;
import android.widget.PopupWindow;

import cn.pelderix.meetoftuhao.api.ApiRequests;

/**
 * 添加或取消黑名单时的点击监听器
 */
class BlackListClickListener implements View.OnClickListener {
    final OthersHomeActivity activity;
    final PopupWindow window;

    BlackListClickListener(OthersHomeActivity activity, PopupWindow window){
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        // Status 0 takes the first branch and any other value takes the second. Each loading tag
        // matches the tag later passed to execute, along with code 115 or 116.
        if (activity.personalHome.getBlackStatus() == 0) {
            activity.showLoadingWithCancel("addBlack");
            ApiRequests.fetchPersonStatus(activity.othersUserId)
                    .execute(activity.getSelf(), 115, "addBlack");
        } else {
            activity.showLoadingWithCancel("cancelBlack");
            ApiRequests.fetchOfferInfo(activity.othersUserId)
                    .execute(activity.getSelf(), 116, "cancelBlack");
        }
    }
}
