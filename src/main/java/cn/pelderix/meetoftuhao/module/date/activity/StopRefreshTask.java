/*
 * Ends the interest list's refresh state when run, reaching the activity through the
 * LoadMoreListener.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class StopRefreshTask implements Runnable {
    final LoadMoreListener task;

    StopRefreshTask(LoadMoreListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.interestActivity.listView.finishRefresh();
    }
}
