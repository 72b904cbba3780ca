/*
 * Requests page 1 with page size 5 under tag 114; HomeFragment.loadData2 posts it with a 300 ms
 * delay.
 */
package cn.pelderix.meetoftuhao.home.fragment;

/**
 * 延迟请求第1页数据
 *
 */
class DelayedRequestRunnable implements Runnable {

    final HomeFragment fragment;

    DelayedRequestRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestPage(1, 5, 114);
    }
}
