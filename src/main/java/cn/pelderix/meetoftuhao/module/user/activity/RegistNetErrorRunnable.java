/*
 * Does the same as RegistErrorRunnable: it dismisses the registration dialog and toasts the uv
 * string through the ClickHandler's activity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import com.chat.videochat.R;

class RegistNetErrorRunnable implements Runnable {
    final RegistActivity.ClickHandler outer;

    RegistNetErrorRunnable(RegistActivity.ClickHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissDialog();
        outer.activity.showMessageToast(outer.activity.getString(R.string.uv));
    }
}
