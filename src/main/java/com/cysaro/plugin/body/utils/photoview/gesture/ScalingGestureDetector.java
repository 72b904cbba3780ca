/*
 * Adds pinch scaling on top of multi-pointer dragging: each event goes first to a platform
 * ScaleGestureDetector, then to the drag handling.
 */
package com.cysaro.plugin.body.utils.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
public class ScalingGestureDetector extends MultiPointerGestureDetector {

	protected final ScaleGestureDetector scaleDetector;

	public ScalingGestureDetector(Context context) {
		super(context);

		// Scale callbacks are delivered to a SettingInfoThread built with this detector.
		ScaleGestureDetector.OnScaleGestureListener mScaleListener = new SettingInfoThread(
				this);
		scaleDetector = new ScaleGestureDetector(context, mScaleListener);
	}

	/**
	 * True while the platform detector has a scale gesture in progress.
	 */
	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
