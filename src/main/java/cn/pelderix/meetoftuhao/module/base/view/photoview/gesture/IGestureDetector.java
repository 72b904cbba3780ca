/*
 * Touch gesture parser contract: events go in through onTouchEvent, and callbacks go to the one
 * listener that was set.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.view.MotionEvent;

public interface IGestureDetector {

    boolean isScaling();

    boolean isDragging();

    void setListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent event);

}
