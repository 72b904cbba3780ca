/*
 * When run, scrolls the OverScrollView vertically to its content view's top padding, with x set to
 * 0.
 */
package cn.pelderix.meetoftuhao.module.user.view;

/**
 * 滚动到内容顶部内边距处的Runnable
 */
class ScrollToTopRunnable implements Runnable {
    final OverScrollView scrollView;

    ScrollToTopRunnable(OverScrollView scrollView){
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, scrollView.contentView.getPaddingTop());
    }
}
