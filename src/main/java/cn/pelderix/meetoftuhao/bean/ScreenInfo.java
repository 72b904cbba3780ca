/*
 * Public-field holder for screen density and size, bitmap and memory limits, and device
 * identifiers. It has one dp-to-pixel conversion that four methods share.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 屏幕和设备信息：width 是短边，height 是长边
 */
public class ScreenInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public float density;
    public int width;
    public int height;
    /**
     * Largest bitmap edge, in pixels, that is decoded or shown without scaling (2048 is the
     * texture size every device can draw).
     */
    public int maxSize = 2048;
    /**
     * Runtime.maxMemory() in bytes.
     */
    public long maxMemory;
    public String imei;
    public String deviceId;
    public String deviceToken;

    public int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest value for positive input: density 1.5
        // and dp 3 give (int)(4.5 + 0.5) = 5. While density is still 0, every call returns 0.
        return (int) (dp * density + 0.5f);
    }

    public int dip2px(int dp) {
        return dpToPx(dp);
    }

    public int dp(int dp) {
        return dpToPx(dp);
    }

    public int dp2px(int dp) {
        return dpToPx(dp);
    }
}
