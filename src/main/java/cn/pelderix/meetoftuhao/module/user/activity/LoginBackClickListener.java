/*
 * Back button of the login page: if the launching intent set the extra "back" to true, the app
 * restarts to its loading screen; otherwise, including when the extra is absent, the page
 * finishes.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * [退出登录页]
 */
class LoginBackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean jump = activity.getIntent().getBooleanExtra("back", false);
        if (jump) {
            MyApplication.restartToLoading(activity.getSelf());
        } else
            activity.finish();
    }
}
