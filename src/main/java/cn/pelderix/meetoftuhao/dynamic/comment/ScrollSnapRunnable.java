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
        if (Math.abs(host.scrollPosition) > host.headerView.contentView.getMeasuredHeight() / 2) {
            if (!host.scrollView.isHeaderShown()) {
                host.scrollView.showHeader();
            }
        } else if (host.scrollView.isHeaderShown() && !host.softInputOpen) {
            host.scrollView.hideHeader();
        }
    }
}
