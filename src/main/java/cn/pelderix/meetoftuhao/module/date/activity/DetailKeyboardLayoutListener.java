/*
 * Watches global layout changes and, while needHideKeyboard is set, resets the comment area once
 * the keyboard has closed.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.chat.videochat.R;

import app.prefs.LogUtil;

class DetailKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailTestActivitiy activity;

    DetailKeyboardLayoutListener(DetailTestActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.needHideKeyboard) {
            Rect r = new Rect();
            activity.rootLayout.getWindowVisibleDisplayFrame(r);
            // The root height minus the visible frame height estimates how much the keyboard
            // covers. For example, a root of 1920 and a visible frame of 1880 give 40.
            int heightDiff = activity.rootLayout.getRootView().getHeight() - (r.bottom - r.top);
            // Below 100 the keyboard counts as closed: the input is hidden, the listener restored
            // and the text cleared. Clearing needHideKeyboard makes this run once per close.
            if (heightDiff < 100) {
                activity.inputLayout.setVisibility(View.GONE);
                activity.primaryActionLayout.setOnClickListener(activity.clickListener);
                activity.commentInput.setText("");
                activity.commentInput.setHint(R.string.gw);
                activity.commentInput.setTag("1");
                activity.needHideKeyboard = false;
                LogUtil.Log2("xxx", "kbflag = false");
            }
        }
    }
}
