/*
 * Timer tick on the shared countdown: going from 1 to 0 cancels the timer and sends 145, while any
 * higher value sends 144 so the button shows the new count.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import java.util.TimerTask;

/**
 * [倒计时 - 1，小于1则停止倒计时任务]
 */
class CountdownTask extends TimerTask {
    final RegistActivity activity;

    CountdownTask(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        if (activity.countdown < 1) {
            activity.countdownTimer.cancel();
            activity.handler.sendEmptyMessage(145);
        } else {
            activity.handler.sendEmptyMessage(144);
        }
    }
}
