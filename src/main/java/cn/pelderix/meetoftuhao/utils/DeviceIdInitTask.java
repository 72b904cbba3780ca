/*
 * Resolves a device ID that persists across runs and publishes it. It reads the cached
 * "jm_device_id" value first, falls back to DeviceUtils, and falls back again to a random UUID if
 * that throws. The ID is copied into screenInfo as both deviceId and deviceToken before the
 * activation broadcast and the OCPA conversion are sent, so both of those see it.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.SharedPrefs;

import java.util.UUID;

final class DeviceIdInitTask implements Runnable {

    final Context context;

    DeviceIdInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String deviceId = SharedPrefs.getString("jm_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = DeviceUtils.getDeviceId(context);
            } catch (Exception e) {
                e.printStackTrace();
                UUID uuid = UUID.randomUUID();
                deviceId = uuid.toString();
            }
            // The ID is stored even when it came from a random UUID, so later runs reuse it
            // instead of generating a new one.
            SharedPrefs.putString("jm_device_id", deviceId);
        }

        MyApplication.screenInfo.deviceId = deviceId;
        MyApplication.screenInfo.deviceToken = deviceId;

        MyApplication.getInstance().sendActivateBroadcast();
        MyApplication.getInstance().sendOcpaConversion();
    }

}
