/*
 * Adds pinch scaling on top of multi-pointer dragging by running the platform ScaleGestureDetector
 * alongside it.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScalingGestureDetector extends MultiPointerGestureDetector {

    protected final ScaleGestureDetector scaleDetector;

    public ScalingGestureDetector(Context context) {
        super(context);
        ScaleListener scaleListener = new ScaleListener(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
        // Scaling state comes only from the platform detector, not from the parent classes.
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event before the drag logic in the parent classes, which
        // still receives every event.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
