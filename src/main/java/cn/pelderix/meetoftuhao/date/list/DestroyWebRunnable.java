/*
 * Destroys the WebView of the owning task's WebFragment; DestroyWebTimerTask posts it to the UI
 * thread.
 */
package cn.pelderix.meetoftuhao.date.list;

class DestroyWebRunnable implements Runnable {
    final DestroyWebTimerTask owner;

    DestroyWebRunnable(DestroyWebTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.webView.destroy();
    }
}
