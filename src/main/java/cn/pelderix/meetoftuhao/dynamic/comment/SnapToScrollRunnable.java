/*
 * Snaps the scroll view according to how far the list has scrolled, using pictureIndex as recorded
 * by ListScrollListener.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

class SnapToScrollRunnable implements Runnable {
    final DynamicDetailFragment2 fragment;

    SnapToScrollRunnable(DynamicDetailFragment2 fragment2) {
        this.fragment = fragment2;
    }

    public void run() {
        // Scrolling past half the header's height opens the menu; for example, a 600 px header and
        // pictureIndex -350 give 350 > 300. Otherwise an open menu is restored, unless the comment
        // input is open.
        if (Math.abs(this.fragment.pictureIndex) > this.fragment.headerView.rootView.getMeasuredHeight() / 2) {
            if (!this.fragment.scrollView.isMenuOpened()) {
                this.fragment.scrollView.scrollToMenu();
            }
        } else if (this.fragment.scrollView.isMenuOpened() && !this.fragment.inputOpen) {
            this.fragment.scrollView.restoreScroll();
        }
    }
}
