/*
 * Callbacks through which a detector reports drags, flings with velocities, and scaling around a
 * focus point.
 */
package com.cysaro.plugin.body.utils.photoview.gesture;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
                        float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);

}
