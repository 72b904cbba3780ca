/*
 * Receives drag deltas, fling start point and velocity, and scale factor with focus point from a
 * parser.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
