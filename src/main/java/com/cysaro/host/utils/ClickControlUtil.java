/*
 * Debounces taps per instance: each object keeps the time of its own last accepted tap, so each
 * guarded control needs its own instance.
 */
package com.cysaro.host.utils;

/**
 * Guards a control against repeated taps: the first tap takes the lock, taps within the next
 * second find it held.
 */
public class ClickControlUtil {

    private static final long LOCK_TIME = 1000;

    private long lastClickTime;

    /**
     * True while the lock from an earlier tap is still held (the tap is to be ignored).
     */
    public boolean checkClickLock() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < LOCK_TIME) {
            return true;
        }
        // Only accepted taps move the lock, so a burst of rejected taps cannot stretch it past one
        // second from the first tap.
        lastClickTime = now;
        return false;
    }
}
