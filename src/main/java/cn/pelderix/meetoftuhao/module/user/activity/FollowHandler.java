/*
 * Turns follow, unfollow and mutual-follow messages from the follows list into requests. Each case
 * stores the tapped User from msg.obj in the activity's selectedUser, shows a cancellable loading
 * dialog and sends a request for that user's id. The response returns to the activity under
 * request code 123, 122 or 124.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;

/**
 * [点击关注/取关/互粉]
 */
class FollowHandler extends Handler {
    final MyFollowsActivity activity;

    FollowHandler(MyFollowsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 227: // 关注
                // msg.obj must be a User; any other type throws ClassCastException before anything
                // is sent.
                activity.selectedUser = (User) msg.obj;
                activity.showLoadingWithCancel("follow");
                ApiRequests.fetchPersonProfile(activity.selectedUser.getUserId()).send(activity.getSelf(), 123, "follow");
                break;
            case 226: // 取关
                activity.selectedUser = (User) msg.obj;
                activity.showLoadingWithCancel("cancelfollow");
                // Unfollow and mutual follow both call fetchPersonMedia and are told apart only by
                // request code 122 or 124 and their tags.
                ApiRequests.fetchPersonMedia(activity.selectedUser.getUserId()).send(activity.getSelf(), 122, "cancelfollow");
                break;
            case 228: // 互粉
                activity.selectedUser = (User) msg.obj;
                activity.showLoadingWithCancel("follow");
                ApiRequests.fetchPersonMedia(activity.selectedUser.getUserId()).send(activity.getSelf(), 124, "friend");
                break;
        }
    }
}
