/*
 * On a down event it records the raw touch point and the view's position. Once the finger has
 * moved farther than the system touch slop, it moves the view by that offset. On the up event, a
 * gesture that never passed the slop counts as a tap. New positions go through the activity's
 * clampPosition, and a tap swaps the videos only while the activity is in a call and has an
 * engine.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the small video window be dragged within the screen; a tap on it swaps the two videos
 * while the call is connected.
 */
class FloatingViewTouchListener implements View.OnTouchListener {

    final VideoChatViewActivity activity;
    private float downX, downY;
    private float startLeft, startTop;
    private boolean dragged;

    FloatingViewTouchListener(VideoChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves under the finger,
                // and coordinates relative to the view would shift with every move.
                downX = event.getRawX();
                downY = event.getRawY();
                startLeft = view.getX();
                startTop = view.getY();
                // Cleared on each new press, so an earlier drag cannot suppress this gesture's
                // tap.
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                // Once set, dragged stays true, so the view keeps following the finger even if it
                // comes back within the slop, for example back to dx 0.
                if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragged = true;
                    // clampPosition is passed 0 for the x coordinate and 1 for the y coordinate.
                    view.setX(activity.clampPosition((int) (startLeft + dx), 0, view));
                    view.setY(activity.clampPosition((int) (startTop + dy), 1, view));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && activity.inCall && activity.rtcEngine != null) {
                    activity.switchVideoViews();
                }
                return true;
            default:
                // Cancel and every other action return false here, so a cancelled gesture never
                // swaps the videos.
                return false;
        }
    }
}
