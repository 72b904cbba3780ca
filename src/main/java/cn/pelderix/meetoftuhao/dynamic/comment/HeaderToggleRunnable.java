package cn.pelderix.meetoftuhao.dynamic.comment;

/**
 * Shows the header if it is not shown yet.
 */
class HeaderToggleRunnable implements Runnable {

    final DynamicDetailFragment host;

    HeaderToggleRunnable(DynamicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Guard so the header is not shown again when it is already visible.
        if (!host.scrollView.isMenuOpened()) {
            host.scrollView.scrollToMenu();
        }
    }
}
