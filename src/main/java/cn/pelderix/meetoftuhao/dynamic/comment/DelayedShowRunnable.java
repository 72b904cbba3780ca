/*
 * Posted 500 ms after DynamicMessageHandler3 opens the input panel for a reply. It moves the
 * scroll view to its menu unless the menu is already open.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

class DelayedShowRunnable implements Runnable {
    final DynamicMessageHandler3 handler;

    DelayedShowRunnable(DynamicMessageHandler3 handler2) {
        this.handler = handler2;
    }

    public void run() {
        if (!this.handler.fragment.scrollView.isMenuOpened()) {
            this.handler.fragment.scrollView.scrollToMenu();
        }
    }
}
