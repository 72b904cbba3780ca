/*
 * Built while a user mode exists, it runs on every global layout pass of the screen and checks the
 * host's user mode again. Only a screen that opened with a user and now sees none unregisters
 * itself and finishes its activity. A screen opened with no user never closes through this
 * listener.
 */
package com.cysaro.plugin.body.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.cysaro.plugin.core.PluginManager;

/**
 * Watches the screen's layout passes: once the live user the screen opened with is gone (the
 * host dropped it when the session ended), the screen closes.
 */
class LogoutConfirmListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BaseActivity activity;
    final View rootView;
    private final boolean loggedIn;

    LogoutConfirmListener(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.loggedIn = PluginManager.getInstance().getHostCommUtils().getmUserMode() != null;
    }

    @Override
    public void onGlobalLayout() {
        if (loggedIn && PluginManager.getInstance().getHostCommUtils().getmUserMode() == null) {
            // Unregistering first means the layout passes that happen during teardown cannot reach
            // finish a second time.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The finishing check avoids calling finish on an activity that is already closing for
            // another reason.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
