/*
 * Runnable posted with a delay by the refresh listener; it stops the reply list's load-more
 * indicator through that listener's activity.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class ReplyListDelayedStopTask implements Runnable {
    final ReplyListRefreshListener listener;

    ReplyListDelayedStopTask(ReplyListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.stopLoadMore();
    }
}
