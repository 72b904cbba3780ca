/*
 * Taps a View wired to ClickDelayListener with a 1500 ms delay, and counts the wrapped listener's
 * calls as the main looper's clock moves.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickDelayListenerTest {

    private int clicks;

    /** A second tap inside the delay is dropped; one after it goes through. */
    @Test
    public void dropsSecondClickInsideDelay() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new ClickDelayListener(v -> clicks++, 1500));

        button.performClick();
        button.performClick();
        assertEquals(1, clicks);

        // Advances the paused main looper's clock by exactly the delay, so the third tap shows
        // that a tap at the delay's end counts.
        shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(2, clicks);
    }
}
