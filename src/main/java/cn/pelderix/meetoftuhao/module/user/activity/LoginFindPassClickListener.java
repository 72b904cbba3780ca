/*
 * Opens FindPassActivity from the login page using the activity's startActivityClearTask helper.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

/**
 * [跳转找回密码]
 */
class LoginFindPassClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginFindPassClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityClearTask(FindPassActivity.class);
    }
}
