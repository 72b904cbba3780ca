/*
 * Scrolls the scroll view toward the root layout after a recommended place changes.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

class ScrollToInputRunnable implements Runnable {
    final CreateDatePlaceHandler callback;

    ScrollToInputRunnable(CreateDatePlaceHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        callback.activity.rootLayout.getLocationOnScreen(location);
        // The offset is the root layout's screen y minus the scroll view's measured height,
        // clamped at 0. For example, y 1500 with height 1200 scrolls to 300, and y 800 scrolls to
        // 0.
        int offset = location[1] - callback.activity.scrollView.getMeasuredHeight();
        if (offset < 0) {
            offset = 0;
        }
        callback.activity.scrollView.smoothScrollTo(0, offset);
    }
}
