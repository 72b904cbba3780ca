/*
 * Validates the login form and starts a password login. The trimmed account and password are
 * checked in that order, and each blank field gets its own toast. A loginByPassword request with
 * code 22 and tag "login" is sent only when the network is available.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

/**
 * [判断是否可以登录，发起登录请求]
 */
class LoginSubmitListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view that uses this listener are ignored.
        if (v.getId() == activity.loginButton.getId()) {
            // Because of trimming, input made only of spaces counts as empty.
            String name = activity.accountInput.getText().toString().trim();
            String pass = activity.passwordInput.getText().toString().trim();
            if (name.equals("")) { // 账号为空
                activity.showMessageToast(activity.getString(R.string.kf));
            } else if (pass.equals("")) { // 密码为空
                activity.showMessageToast(activity.getString(R.string.ke));
            } else { // 登录
                if (NetworkUtils.isNetworkAvailable(activity.getSelf())) {
                    activity.showLoading(activity.getString(R.string.kg));
                    ApiRequests.loginByPassword(name, pass).send(activity.getSelf(), 22, "login");
                } else {
                    // With no network, any open dialog is dismissed and the n3 toast is shown; no
                    // request is sent.
                    activity.dismissDialog();
                    activity.showMessageToast(activity.getString(R.string.n3));
                }
            }
        }
    }
}
