/*
 * Turns single-pointer touch events into drag and fling callbacks on the listener. Only
 * ACTION_DOWN resets state and starts a VelocityTracker. Moves are ignored until they pass the
 * touch slop. The tracker is released on UP or CANCEL.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Single-pointer drag and fling detection. A move counts as a drag once it passes the touch slop;
 * lifting a dragging finger fast enough reports a fling.
 */
public class GestureDetectorBase implements IGestureDetector {

    /**
     * Must be set through setListener before a drag or fling is reported.
     */
    OnGestureListener listener;
    float lastTouchX;
    float lastTouchY;
    final float touchSlop;
    final float minimumVelocity;
    private VelocityTracker velocityTracker;
    private boolean dragging;

    public GestureDetectorBase(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Reads the event's first pointer; these two methods are the only places coordinates come
     * from.
     */
    float getActiveX(MotionEvent from) {
        return from.getX();
    }

    float getActiveY(MotionEvent from) {
        return from.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture gets its own tracker, which is released at the end.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastTouchX = getActiveX(event);
                lastTouchY = getActiveY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = getActiveX(event);
                float y = getActiveY(event);
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                if (!dragging) {
                    // The last touch point is not updated until dragging starts. Example with slop
                    // 8: a move of (5, 6) is 7.8 and is ignored, while (6, 8) is 10 and starts a
                    // drag whose first delta includes the whole distance.
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    // Later deltas are measured from the last reported point, so they add up to
                    // the total movement.
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    lastTouchX = getActiveX(event);
                    lastTouchY = getActiveY(event);
                    velocityTracker.addMovement(event);
                    // 1000 gives pixels per second, the unit of the scaled minimum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity) {
                        // Velocities are negated before they reach the listener.
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
                // fall through: the tracker is released either way
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Always claims the event, whatever action it was.
        return true;
    }
}
