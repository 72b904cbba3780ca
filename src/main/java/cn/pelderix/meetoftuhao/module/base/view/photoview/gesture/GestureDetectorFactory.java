/*
 * Chooses a gesture parser by the running platform's API level: below API 5 the single-pointer
 * base parser, API 5 to 7 the multi-pointer one, and API 8 or higher the scale-aware one. The
 * listener is attached before the parser is returned.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.content.Context;
import android.os.Build;

/**
 * 功    能:多点触碰手势工厂
 */

public final class GestureDetectorFactory {

    /**
     * 根据系统版本创建对应的手势解析器
     */
    public static IGestureDetector create(Context context, OnGestureListener listener) {
        int sdk = Build.VERSION.SDK_INT;
        IGestureDetector detector;
        if (sdk < Build.VERSION_CODES.ECLAIR) {
            detector = new GestureDetectorBase(context);
        } else if (sdk < Build.VERSION_CODES.FROYO) {
            detector = new MultiPointerGestureDetector(context);
        } else {
            detector = new ScalingGestureDetector(context);
        }
        detector.setListener(listener);
        return detector;
    }
}
