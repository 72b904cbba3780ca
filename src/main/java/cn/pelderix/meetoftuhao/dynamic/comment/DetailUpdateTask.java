/*
 * Runnable that, when run, scrolls the given comment fragment's list back to its top.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

class DetailUpdateTask implements Runnable {
    final DynamicCommentFragment activity;

    DetailUpdateTask(DynamicCommentFragment detailUpdateTask) {
        this.activity = detailUpdateTask;
    }

    @Override
    public void run() {
        this.activity.scrollListToTop();
    }
}
