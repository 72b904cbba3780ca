/*
 * Throttles taps app-wide with one static timestamp. The four extra public methods only forward to
 * isClickAllowed, so every caller shares the same one-second window, and a tap accepted on one
 * screen blocks taps on every other screen until that window ends.
 */
package cn.pelderix.meetoftuhao.utils;

import android.os.SystemClock;

/**
 * Drops rapid repeat clicks across the app: a click is allowed only when at least
 * MIN_INTERVAL ms have passed since the last allowed one. Every method answers true when the
 * click may go on.
 */
public class ClickFilter {

    private static final long MIN_INTERVAL = 1000;

    private static long lastClickTime = -1;

    /**
     * Synchronized because the check and the update of lastClickTime must happen together;
     * otherwise two threads could both pass the check.
     */
    public static synchronized boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        // -1 means no click yet, so the first click always passes. A refused click leaves
        // lastClickTime alone: after a click allowed at 5000 ms, a click at 5600 is refused and
        // one at 6000 is allowed.
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isAllowed() {
        return isClickAllowed();
    }

    public static boolean isValidClick() {
        return isClickAllowed();
    }

    public static boolean isFastClick() {
        return isClickAllowed();
    }

    public static boolean canClick() {
        return isClickAllowed();
    }
}
