/*
 * Throttles clicks by remembering when the last forwarded click happened, using the
 * elapsed-realtime clock.
 */
package app.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Wraps a click listener so that a click coming sooner than the delay after the last handled
 * click is dropped; a fast double tap acts once.
 */
public class ClickDelayListener implements View.OnClickListener {

    private final View.OnClickListener listener;
    private final int delay;
    /**
     * -1 means no click has been handled yet, so the first click always passes.
     */
    private long lastClickTime = -1;

    public ClickDelayListener(View.OnClickListener listener) {
        this(listener, 1000);
    }

    /**
     * @param delay milliseconds after a handled click during which further clicks are ignored
     */
    public ClickDelayListener(View.OnClickListener listener, int delay) {
        this.listener = listener;
        this.delay = delay;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime ignores wall-clock changes, so changing the clock cannot block clicks or
        // let extra clicks through.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < delay) {
            return;
        }
        // Only forwarded clicks restart the window. With delay 1000, clicks at 0, 600 and 1100 ms
        // run the first and the third.
        lastClickTime = now;
        listener.onClick(view);
    }
}
