/*
 * Ends the interest list's load-more state when run, reaching the activity through the
 * RefreshListener.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class StopLoadMoreTask implements Runnable {
    final RefreshListener task;

    StopLoadMoreTask(RefreshListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.interestActivity.listView.finishLoadMore();
    }
}
