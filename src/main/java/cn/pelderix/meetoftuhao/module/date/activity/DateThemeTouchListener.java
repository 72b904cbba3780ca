/*
 * Shows or hides the publish button from the vertical length of a touch drag. lastX and lastY hold
 * the down point, and downX and downY hold the latest move point.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 约会触摸监听器
 */
class DateThemeTouchListener implements View.OnTouchListener {

    final DateThemeDetailActivity activity;

    DateThemeTouchListener(DateThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.lastX = motionEvent.getX();
                activity.lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                activity.downX = motionEvent.getX();
                activity.downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // E.g. down at y=300 and last move at y=340 gives 40 > 25, so the button is shown.
                // A 40-pixel move upward hides it, and moves of 25 or less change nothing.
                if (activity.downY - activity.lastY > 0 && Math.abs(activity.downY - activity.lastY) > 25.0F) {
                    activity.showPublishButton();

                } else if (activity.downY - activity.lastY < 0 && Math.abs(activity.downY - activity.lastY) > 25.0F) {
                    activity.hidePublishButton();
                }

                break;
        }

        // Returns false so the touched view still handles the touch; e.g. the list keeps
        // scrolling.
        return false;
    }
}
