/*
 * Drives a scroller animation one frame at a time. Each run advances the scroller, scrolls to its
 * current y, and reposts itself until the scroller finishes.
 */
package cn.pelderix.meetoftuhao.module.user.view;

/**
 * 自定义滚动的Runnable
 */
class FlingRunnable implements Runnable {
    final OverScrollView scrollView;

    FlingRunnable(OverScrollView scrollView){
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scroller.computeScrollOffset();
        scrollView.scrollTo(0, scrollView.scroller.getCurrY());
        if (!scrollView.scroller.isFinished()) {
            scrollView.post(this);
        }
    }
}
