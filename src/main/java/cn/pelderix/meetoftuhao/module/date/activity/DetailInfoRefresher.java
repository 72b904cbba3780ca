package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class DetailInfoRefresher implements Runnable {
    final DetailTestActivitiy activity;

    DetailInfoRefresher(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Copies name and id off targetUser, so targetUser must be set before this runs.
        activity.targetName = activity.targetUser.getName();
        activity.targetUserId = activity.targetUser.getUserId();
        // Skips the loaded callback when the target is the logged-in user, so viewing one's own
        // detail runs no target-user setup.
        if (activity.targetUserId != MyApplication.getUserLongId())
            activity.onTargetUserLoaded(activity.targetUser);
    }
}
