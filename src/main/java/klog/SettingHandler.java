/*
 * Logs one border line at debug level under the given tag: the top border when isTop is true, the
 * bottom border otherwise.
 */
package klog;

import android.util.Log;

/**
 * Draws the box around a pretty-printed block: the top border before its lines, the bottom border
 * after them.
 */
public class SettingHandler {

    public static void setTagEnabled(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
