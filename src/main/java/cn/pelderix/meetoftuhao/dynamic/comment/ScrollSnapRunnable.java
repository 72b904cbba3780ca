package cn.pelderix.meetoftuhao.dynamic.comment;

/**
 * Checks the header view scroll position and shows or hides the header as appropriate.
 */
class ScrollSnapRunnable implements Runnable {

    final DynamicDetailFragment host;

    ScrollSnapRunnable(DynamicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The header shows once the first child has scrolled past half the header height. For
        // example, with a header 400 high, a scroll of -250 shows it.
        if (Math.abs(host.scrollPosition) > host.headerView.rootView.getMeasuredHeight() / 2) {
            if (!host.scrollView.isMenuOpened()) {
                host.scrollView.scrollToMenu();
            }
        } else if (host.scrollView.isMenuOpened() && !host.softInputOpen) {
            host.scrollView.restoreScroll();
        }
    }
}
