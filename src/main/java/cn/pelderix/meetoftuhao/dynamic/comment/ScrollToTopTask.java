/*
 * Wraps DynamicCommentFragment2.scrollToTop so it can be posted and run later.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

class ScrollToTopTask implements Runnable {
    final DynamicCommentFragment2 fragment;
    ScrollToTopTask(DynamicCommentFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollToTop();
    }
}
