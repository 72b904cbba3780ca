/*
 * Timer tick that ends the location wait when its counter runs out or location has resolved, then
 * flags completion and signals the handler.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoadingActivity loadingActivity;

    CountdownTask(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    public void run() {
        this.loadingActivity.sqaCountDown--;
        // The counter drops before the check, so starting from 3 the fourth tick, which reaches
        // −1, ends the wait.
        if (this.loadingActivity.sqaCountDown < 0 || this.loadingActivity.locationDone) {
            this.loadingActivity.locationTimer.cancel();
            this.loadingActivity.countdownFinished = true;
            this.loadingActivity.handler.sendEmptyMessage(333);
        }
    }
}
