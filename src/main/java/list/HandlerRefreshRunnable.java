/*
 * Ends the pull-to-refresh state of the handler's fragment. LoadHandler posts it 200 ms after
 * finding no cache and no network.
 */
package list;

class HandlerRefreshRunnable implements Runnable {
    final LoadHandler handler;

    HandlerRefreshRunnable(LoadHandler handler) {
        this.handler = handler;

    }

    @Override
    public void run() {
        handler.fragment.listView.onRefreshComplete();
    }
}
