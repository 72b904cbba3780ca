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
        this.loadingActivity.ready = true;
        if (this.loadingActivity.locationDone) {
            if (!this.loadingActivity.countdownFinished) {
                this.loadingActivity.locationTimer.cancel();
                this.loadingActivity.locationTimer = null;
            }
            // Only when location has already resolved does the end of the animation move on;
            // otherwise it just records ready. A countdown that is still running is cancelled
            // and cleared first.
            LogUtil.Log2("动画结束", "动画结束");
            this.loadingActivity.goToNearby();
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
