/*
 * Keeps the view it was built with and, when run, only clears that view's pressed state; the
 * timing is up to whoever posts it.
 */
package cn.pelderix.meetoftuhao.view;

/**
 * Posted when the finger lifts: once the pressed-state duration has passed, the pressed look is
 * dropped.
 */
class ScrollRunnable implements Runnable {
    final DetailButtomScrollView view;

    ScrollRunnable(DetailButtomScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setPressed(false);
    }
}
