/*
 * A Runnable that calls stopLoading on the list view of the activity held by the given load-more
 * listener.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

/**
 * 让列表结束加载状态的Runnable
 */
class DelayedRefreshRunnable implements Runnable {
    final VideoAndPhotoLoadMoreListener host;

    DelayedRefreshRunnable(VideoAndPhotoLoadMoreListener host){
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.listView.stopLoading();
    }
}
