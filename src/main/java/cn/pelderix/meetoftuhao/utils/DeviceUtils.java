/*
 * Reads ANDROID_ID through the context's content resolver and turns an absent value into an
 * IllegalStateException instead of returning it.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Reads an id of this device (Settings.Secure.ANDROID_ID).
 */
public class DeviceUtils {

    /**
     * Throws when the device offers no id, so the caller falls back to a random one.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty is true for both null and "", so neither value ever reaches the
        // caller.
        if (TextUtils.isEmpty(id)) {
            throw new IllegalStateException("no device id");
        }
        return id;
    }
}
