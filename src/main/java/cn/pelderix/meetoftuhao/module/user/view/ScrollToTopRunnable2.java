/*
 * Does the same as ScrollToTopRunnable: it scrolls to x 0 and to a y equal to the content view's
 * top padding.
 */
package cn.pelderix.meetoftuhao.module.user.view;

/**
 * 滚动到内容顶部内边距处的第二个Runnable
 */
class ScrollToTopRunnable2 implements Runnable {
    final OverScrollView scrollView;

    ScrollToTopRunnable2(OverScrollView scrollView){
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, scrollView.contentView.getPaddingTop());
    }
}
