/*
 * Adapts the platform ScaleGestureDetector to this package's detector. Each pinch step's scale
 * factor and focus point go to detector.listener.onScale, and steps whose factor is NaN or
 * infinite are dropped.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step of the platform detector on as onScale(factor, focusX, focusY).
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScalingGestureDetector detector;

    ScaleListener(ScalingGestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleDetector) {
        float scaleFactor = scaleDetector.getScaleFactor();
        // A NaN or infinite factor returns false and never reaches the listener, so no zoom step
        // is computed from it.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
            return false;
        detector.listener.onScale(scaleFactor, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
        // Returning true lets the platform detector go on to deliver onScale steps for this
        // gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleDetector) {
    }
}
