/*
 * Dismiss listener for the other-user home page popup; onDismiss does nothing and only the
 * activity reference is kept.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.widget.PopupWindow;

class OthersHomeDismissListener implements PopupWindow.OnDismissListener {
    final OthersHomeActivity activity;

    OthersHomeDismissListener(OthersHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }
}
