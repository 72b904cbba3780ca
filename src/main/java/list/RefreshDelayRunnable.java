/*
 * Ends the load-more state of the listener's fragment. RefreshListener posts it 200 ms after a
 * load-more attempt found no network.
 */
package list;

class RefreshDelayRunnable implements Runnable {
    final RefreshListener listener;

    RefreshDelayRunnable(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onLoadMoreComplete();
    }
}
