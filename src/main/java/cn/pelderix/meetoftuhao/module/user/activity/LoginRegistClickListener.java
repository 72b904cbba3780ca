/*
 * Opens RegistActivity and passes the login page's jumpClass on under the extra "jumpClass", so
 * registration receives the same value.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

/**
 * [跳转到注册]
 */
class LoginRegistClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegistClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityWithExtra(RegistActivity.class, "jumpClass", activity.jumpClass);
    }
}
