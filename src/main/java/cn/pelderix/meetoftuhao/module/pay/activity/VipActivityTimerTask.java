/*
 * Runs on the Timer's background thread and posts a VipCarouselTask to the activity's UI thread
 * through runOnUiThread.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import java.util.TimerTask;

class VipActivityTimerTask extends TimerTask {

    final VipActivity activity;

    VipActivityTimerTask(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new VipCarouselTask(this));
    }
}
