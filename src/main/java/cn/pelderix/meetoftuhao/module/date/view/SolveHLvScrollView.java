/*
 * Changes only touch interception. It records where each gesture went down, and on a move it
 * declines to take the touch when the horizontal distance exceeds the vertical one. In every other
 * case the normal ScrollView decision applies.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves mostly sideways drags to its children, so a HorizontalListView inside it
 * can still scroll.
 */
public class SolveHLvScrollView extends ScrollView {
    private float downX;
    private float downY;

    public SolveHLvScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, a down at (100,200) and a move to (160,220) give 60 > 20, so the
                // child keeps the events. A move to (110,260) gives 10 < 60, which falls through
                // to super and may start a vertical scroll; equal distances also fall through.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
