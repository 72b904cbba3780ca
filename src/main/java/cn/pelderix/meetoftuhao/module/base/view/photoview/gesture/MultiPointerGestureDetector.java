/*
 * Extends the base parser to follow one chosen finger among several. onTouchEvent first updates
 * which pointer is active and then hands the event to the base class, while getActiveX and
 * getActiveY read coordinates at that pointer's index.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoViewUtils;

@TargetApi(5)
public class MultiPointerGestureDetector extends GestureDetectorBase {

    /**
     * Id of the tracked pointer, or -1 after UP or CANCEL when no gesture is in progress.
     */
    private int activePointerId = -1;

    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent from) {
        // If the active index is -1 or out of range for this event, getX throws and the primary
        // pointer's X is used instead.
        try {
            return from.getX(activePointerIndex);
        } catch (Exception e) {
            return from.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent from) {
        try {
            return from.getY(activePointerIndex);
        } catch (Exception e) {
            return from.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int act = event.getAction() & MotionEvent.ACTION_MASK;
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIndex = PhotoViewUtils.getPointerIndex(event.getAction());
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // The active pointer went up: hand over to the other pointer
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    // The last position is reset to the new pointer so the next move does not
                    // register a jump. E.g. with fingers at x=100 (id 0, active) and x=400 (id 1),
                    // lifting id 0 makes id 1 active and sets lastTouchX to 400.
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
                break;
        }
        // Recomputed for every event, because indices can change between events while ids stay
        // fixed. With no active pointer, id 0 is looked up, and an id absent from the event yields
        // -1.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        return super.onTouchEvent(event);
    }
}
