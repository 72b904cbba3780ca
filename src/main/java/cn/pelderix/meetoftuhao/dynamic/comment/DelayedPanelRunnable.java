/*
 * Posted 500 ms after DetailMessageHandler opens the comment bar for a new comment. It scrolls the
 * fragment's scroll view to its menu unless the menu is already open.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

class DelayedPanelRunnable implements Runnable {
    final DetailMessageHandler handler;

    DelayedPanelRunnable(DetailMessageHandler handler2) {
        this.handler = handler2;
    }

    public void run() {
        if (!this.handler.fragment.scrollView.isMenuOpened()) {
            this.handler.fragment.scrollView.scrollToMenu();
        }
    }
}
