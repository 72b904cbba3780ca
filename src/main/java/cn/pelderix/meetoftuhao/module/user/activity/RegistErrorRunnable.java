/*
 * Dismisses the registration page's dialog, then shows the uv string as a toast, reaching the
 * activity through the enclosing ClickHandler.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import com.chat.videochat.R;

class RegistErrorRunnable implements Runnable {
    final RegistActivity.ClickHandler outer;

    RegistErrorRunnable(RegistActivity.ClickHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.activity.dismissDialog();
        outer.activity.showMessageToast(outer.activity.getString(R.string.uv));
    }
}
