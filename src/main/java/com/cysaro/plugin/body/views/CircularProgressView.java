/*
 * Keeps two values. progress is the caller's target, and shownProgress is the value actually
 * drawn. A ValueAnimator moves shownProgress toward the target and invalidates the view on every
 * frame. onDraw paints a full faint track ring, then an arc that starts at 12 o'clock (-90
 * degrees) and sweeps 3.6 degrees per progress point.
 */
package com.cysaro.plugin.body.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise to a progress of 0 to 100, moving to a new value over a given time.
 */
public class CircularProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * The latest target; getProgress returns it even while the ring is still moving toward it.
     */
    private int progress;
    /**
     * The value onDraw uses; it starts at 0, so the first animation grows from empty.
     */
    private float shownProgress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels; for example, density 2.0 gives an 8 px stroke for both rings.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF4081"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress, long duration) {
        this.progress = progress;
        if (animator != null) {
            // Cancelling leaves shownProgress where the old animation stopped, so the new
            // animation starts from the value on screen instead of jumping.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(shownProgress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            shownProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the whole ring
        // inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Example: shownProgress 25 sweeps 360 * 25 / 100 = 90 degrees, from 12 o'clock to 3
        // o'clock.
        canvas.drawArc(bounds, -90, 360 * shownProgress / 100f, false, progressPaint);
    }
}
