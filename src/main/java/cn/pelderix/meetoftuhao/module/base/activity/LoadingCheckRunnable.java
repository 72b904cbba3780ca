package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.Context;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class LoadingCheckRunnable implements Runnable {
    final LoadingActivity loadingActivity;

    LoadingCheckRunnable(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    /**
     * Does nothing once the activity is finishing. The background task starts only when checkLogin
     * returns true, right before goMain.
     */
    public void run() {
        if (!this.loadingActivity.isFinishing()) {
            if (this.loadingActivity.checkLogin()) {
                MyApplication.startBackgroundTask((Context) this.loadingActivity.getContextRef());
                this.loadingActivity.goMain();
            }
        }
    }
}
