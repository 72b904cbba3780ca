/*
 * Ends the fragment's pull-to-refresh state. bindAdapter posts it 200 ms after finding no network
 * for the first load.
 */
package list;

class StopRefreshRunnable implements Runnable {
    final BaseListFragment fragment;

    StopRefreshRunnable(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
