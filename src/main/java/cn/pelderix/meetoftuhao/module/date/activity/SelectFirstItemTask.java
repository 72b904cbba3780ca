/*
 * Runnable that selects position 1 of the detail activity's list when a handler runs it.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class SelectFirstItemTask implements Runnable {
    final DetailTestActivitiy activity;

    SelectFirstItemTask(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(1);
    }
}
