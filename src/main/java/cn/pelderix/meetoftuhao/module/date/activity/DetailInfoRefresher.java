package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class DetailInfoRefresher implements Runnable {
    final DetailTestActivitiy activity;

    DetailInfoRefresher(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Copies name and id off replyUser, so replyUser must be set before this runs.
        activity.replyToName = activity.replyUser.getName();
        activity.replyToUserId = activity.replyUser.getUserId();
        // Skips the loaded callback when the target is the logged-in user, so viewing one's own
        // detail runs no target-user setup.
        if (activity.replyToUserId != MyApplication.getUserLongId())
            activity.startReplyToUser(activity.replyUser);
    }
}
