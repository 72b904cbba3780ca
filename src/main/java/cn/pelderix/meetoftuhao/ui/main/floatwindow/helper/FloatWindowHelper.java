/*
 * Keeps a static reference to the floating window and offers two operations on a given window,
 * each doing nothing for null.
 */
package cn.pelderix.meetoftuhao.ui.main.floatwindow.helper;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import app.prefs.SharedPrefs;

/**
 * The floating unread-messages window: refreshes the count it shows from the "unreadCount" pref
 * and takes it off the screen.
 */
public class FloatWindowHelper {

    /**
     * The window on screen, or null when none is shown.
     */
    public static TextView currentFloatWindow;

    public static void updateFloatWindow(TextView window) {
        if (window != null) {
            // The count is read from prefs at call time, so the new count must be stored under
            // "unreadCount" first.
            window.setText(String.valueOf(SharedPrefs.getInt("unreadCount")));
        }
    }

    public static void removeFloatWindow(TextView window) {
        if (window != null) {
            WindowManager wm = (WindowManager) window.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The window is removed through its own context's WindowManager. currentFloatWindow is
            // not cleared here, so callers reset it themselves.
            wm.removeView(window);
        }
    }
}
