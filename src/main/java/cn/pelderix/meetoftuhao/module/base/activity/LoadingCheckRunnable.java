package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.Context;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class LoadingCheckRunnable implements Runnable {
    final LoadingActivity loadingActivity;

    LoadingCheckRunnable(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    /**
     * Does nothing once the activity is finishing. The background task starts only when ensurePermissions
     * returns true, right before refreshLocation.
     */
    public void run() {
        if (!this.loadingActivity.isFinishing()) {
            if (this.loadingActivity.ensurePermissions()) {
                MyApplication.startBackgroundTask((Context) this.loadingActivity.getSelf());
                this.loadingActivity.refreshLocation();
            }
        }
    }
}
