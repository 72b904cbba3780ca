/*
 * Countdown that, when it runs out, closes any level-up dialog still showing and asks the activity
 * for the next queued item. Ticks are ignored because the interval equals the duration.
 */
package com.cysaro.plugin.body.ui;

import android.os.CountDownTimer;

class LevelUpTimer extends CountDownTimer {
    final BaseActivity activity;

    LevelUpTimer(BaseActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        if (activity.stageDialog != null && activity.stageDialog.isShowing()) {
            activity.stageDialog.dismiss();
        }
        activity.showNextLevelUp();
    }
}
