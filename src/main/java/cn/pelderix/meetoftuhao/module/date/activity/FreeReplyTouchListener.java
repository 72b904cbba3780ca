/*
 * Turns press-and-hold on the view into a voice recording. A press starts recording, dragging
 * outside the view's bounds cancels it with a toast, and lifting the finger finishes it. bounds is
 * captured on each press and read by the move checks that follow.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.chat.videochat.R;

import java.util.Date;

class FreeReplyTouchListener implements View.OnTouchListener {
    final FreeReplyDateActivity activity;
    private Rect bounds;

    FreeReplyTouchListener(FreeReplyDateActivity activity) {
        this.activity = activity;
        bounds = new Rect();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        float clickX = event.getX();
        float clickY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Captured in the view's own coordinates, the same space as event.getX() and
                // getY().
                v.getLocalVisibleRect(bounds);
                // A recorder still running from an earlier press is stopped and released first.
                // Failures there are swallowed so that a new recording can still start.
                if (activity.recording) {
                    try {
                        activity.recorder.stop();
                    } catch (Exception e) {
                    }
                    try {
                        activity.recorder.release();
                    } catch (Exception e) {
                    }
                }
                // Both permissions must pass their checks, each called with 7. If either fails,
                // the press starts nothing.
                if (!activity.checkPermission(FreeReplyDateActivity.permissions[0], 7)
                        || !activity.checkPermission(FreeReplyDateActivity.permissions[1], 7)) {
                    return false;
                }
                // The old recorder reference is dropped before startRecording, and the start time
                // is kept as epoch milliseconds.
                activity.recorder = null;
                activity.recordStartDate = new Date();
                activity.recordStartTime = activity.recordStartDate.getTime();
                activity.startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.recording) {
                    if (clickX > bounds.right
                            || clickX < bounds.left
                            || clickY < bounds.top
                            || clickY > bounds.bottom) {
                        activity.stopRecorder();
                        activity.showMessageToast(activity.getString(R.string.j3));
                    }
                    // Runs on every move while recording, including one that was just cancelled
                    // above.
                    activity.stopRecordingAtLimit();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (activity.recording) {
                    activity.finishRecording();
                }
                break;
        }
        // Returning false leaves each event unconsumed by this listener.
        return false;
    }
}
