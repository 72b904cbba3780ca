/*
 * Animates a ResilienceScrollView's content back to offset 0: while isReturning is set, each
 * message moves scrollBackStart toward zero by scrollStep and schedules the next message 5 ms
 * later.
 */
package cn.pelderix.meetoftuhao.view;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final ResilienceScrollView scrollView;

    ScrollHandler(ResilienceScrollView view) {
        scrollView = view;
    }

    public void handleMessage(Message msg) {
        if (scrollView.scrollBackStart != 0 && scrollView.isReturning) {

            scrollView.scrollBackStart -= scrollView.scrollStep;
            // Clamps when the step would carry the offset past zero; e.g. offset 12 with step 5
            // gives 7, 2, then -3 clamped to 0, and the next message then stops the loop.
            if ((scrollView.scrollStep < 0 && scrollView.scrollBackStart > 0) || (scrollView.scrollStep > 0 && scrollView.scrollBackStart < 0))
                scrollView.scrollBackStart = 0;

            scrollView.contentView.scrollTo(0, scrollView.scrollBackStart);
            sendEmptyMessageDelayed(0, 5);
        }
    }
}
