/*
 * Runnable that selects position 1 of the detail activity's list, bringing that row to the top.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class SelectFirstItemDelayedTask implements Runnable {
    final DetailTestActivitiy activity;

    SelectFirstItemDelayedTask(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(1);
    }
}
