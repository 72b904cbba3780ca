/*
 * A ViewPager for zoomable photos that survives the IllegalArgumentException its touch
 * interception can throw during multi-finger gestures.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager holding zoomable photos: a pinch that ends while the pager intercepts makes the
 * support ViewPager throw on a missing pointer index; that event is dropped instead.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over the gesture, so the event keeps
            // going to the child photo view.
            return false;
        }
    }
}
