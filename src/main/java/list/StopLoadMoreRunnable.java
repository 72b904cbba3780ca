/*
 * Ends the pull-to-refresh state of the listener's fragment. LoadMoreListener posts it 200 ms
 * after a refresh attempt found no network.
 */
package list;

class StopLoadMoreRunnable implements Runnable {
    final LoadMoreListener listener;

    StopLoadMoreRunnable(LoadMoreListener loadMoreListener) {
        this.listener = loadMoreListener;
    }

    @Override
    public void run() {
        listener.fragment.listView.onRefreshComplete();
    }
}
