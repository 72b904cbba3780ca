/*
 * Contract the factory returns: feed touch events in, query drag and scale state.
 */
package com.cysaro.plugin.body.utils.photoview.gesture;

import android.view.MotionEvent;

public interface TouchDetector {

	boolean isScaling();

	boolean isDragging();

	boolean onTouchEvent(MotionEvent ev);

	void setOnGestureListener(OnGestureListener listener);
}
