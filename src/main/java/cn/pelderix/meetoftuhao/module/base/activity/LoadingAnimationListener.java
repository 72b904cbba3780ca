package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.animation.Animation;

import app.prefs.LogUtil;

class LoadingAnimationListener implements Animation.AnimationListener {
    final LoadingActivity loadingActivity;

    LoadingAnimationListener(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.loadingActivity.isFinished = true;
        if (this.loadingActivity.locationResolved) {
            if (!this.loadingActivity.countdownFinished) {
                this.loadingActivity.sqa.cancel();
                this.loadingActivity.sqa = null;
            }
            // Only when location has already resolved does the end of the animation move on;
            // otherwise it just records isFinished. A countdown that is still running is cancelled
            // and cleared first.
            LogUtil.Log2("动画结束", "动画结束");
            this.loadingActivity.checkLocation();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
