/*
 * Picks a touch detector by Android API level and attaches the given listener before returning it.
 */
package com.cysaro.plugin.body.utils.photoview.gesture;

import android.content.Context;
import android.os.Build;

/**
 * 手势检测工厂：单一指类型|多触点监测|具备多触点和缩放
 */
public final class GestureDetectorFactory {
    public static TouchDetector create(Context context, OnGestureListener l) {
        TouchDetector detector;

        final int sdk_int = Build.VERSION.SDK_INT;
        // API levels below 5 get single-pointer handling, 5 to 7 multi-pointer, 8 and up also
        // scaling; for example SDK 7 yields a MultiPointerGestureDetector.
        if (sdk_int < 5) {
            detector = new BaseGestureDetector(context);
        } else if (sdk_int < 8) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new ScalingGestureDetector(context);
        }
        detector.setOnGestureListener(l);
        return detector;
    }
}
