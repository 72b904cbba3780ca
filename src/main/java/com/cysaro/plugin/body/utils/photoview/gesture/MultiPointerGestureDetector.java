/*
 * Makes dragging follow one chosen finger when several touch: onTouchEvent updates the tracked
 * pointer id and its index on each event, then passes the event to the base class, which reads
 * coordinates through getPointerX and getPointerY.
 */
package com.cysaro.plugin.body.utils.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.cysaro.plugin.body.utils.photoview.Compat;

@TargetApi(5)
public class MultiPointerGestureDetector extends BaseGestureDetector {

	/**
	 * Id of the finger driving the drag; -1 when none is tracked.
	 */
	private int mActivePointerId = -1;
	/**
	 * Index of that finger in the current event, recomputed each event because indices shift.
	 */
	private int mActivePointerIndex = 0;

	public MultiPointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	float getPointerX(MotionEvent event) {
		// If the stored index is rejected, falls back to the first pointer's coordinate.
		try {
			return event.getX(mActivePointerIndex);
		} catch (Exception e) {
			return event.getX();
		}
	}

	@Override
	float getPointerY(MotionEvent event) {
		try {
			return event.getY(mActivePointerIndex);
		} catch (Exception e) {
			return event.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = event.getPointerId(0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mActivePointerId = MotionEvent.INVALID_POINTER_ID;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				int pointerIndex = Compat.getPointerIndex(event.getAction());
				int pointerId = event.getPointerId(pointerIndex);
				if (pointerId == mActivePointerId) {
					// The active pointer went up; switch to the remaining one
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					// Resetting the inherited last-touch position to the new finger keeps the next
					// drag delta from jumping across the gap between fingers.
					mActivePointerId = event.getPointerId(newPointerIndex);
					lastTouchX = event.getX(newPointerIndex);
					lastTouchY = event.getY(newPointerIndex);
				}
				break;
		}
		
		// Set before super.onTouchEvent so the base class reads the current finger; with no
		// tracked finger it looks up pointer id 0.
		mActivePointerIndex = event
				.findPointerIndex(mActivePointerId != MotionEvent.INVALID_POINTER_ID ? mActivePointerId
						: 0);
		
		
		return super.onTouchEvent(event);
	}
}
