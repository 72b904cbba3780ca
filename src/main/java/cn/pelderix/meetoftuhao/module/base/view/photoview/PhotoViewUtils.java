/*
 * Extracts the pointer index packed into a MotionEvent action.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview;

import android.view.MotionEvent;

public final class PhotoViewUtils {

    /**
     * The index of the pointer that an ACTION_POINTER_DOWN or ACTION_POINTER_UP action is about.
     */
    public static int getPointerIndex(int action) {
        // For example, a pointer-down action for pointer 1 yields 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
