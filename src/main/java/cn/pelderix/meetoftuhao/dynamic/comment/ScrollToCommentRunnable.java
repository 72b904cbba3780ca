/*
 * Positions the list so item scrollOffset has its top lastPosition pixels above the list's bottom.
 * For example, a list height of 1000 and lastPosition 200 place that top at 800.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

class ScrollToCommentRunnable implements Runnable {
    final DynamicDetailFragment fragment;

    ScrollToCommentRunnable(DynamicDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // java.lang.Runnable
    public void run() {
        int selection = this.fragment.listView.getMeasuredHeight();
        this.fragment.listView.setSelectionFromTop(this.fragment.scrollOffset, selection - this.fragment.lastPosition);
    }
}
