/*
 * Posts message 30 to the activity's handler when run. typeIndex goes in arg1, which that case
 * does not read.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class DateRefreshPositionTask implements Runnable {
        DateRefreshPositionTask(DateListActivity activity) {
            dateActivity = activity;
        }

        final DateListActivity dateActivity;

        @Override
        public void run() {
            dateActivity.handler.obtainMessage(30, dateActivity.typeIndex, 0).sendToTarget();
        }
    }
