/*
 * Posted 500 ms after a load-more attempt with no network; it stops the footer indicator and shows
 * a message.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import com.chat.videochat.R;

/**
 * 判断当网络不可用时，停止加载页面，并提示信息
 *
 */
class LoadFailedRunnable implements Runnable {

    final LoadMoreListener listener;

    LoadFailedRunnable(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.refreshFooterState();
        listener.fragment.showToast(listener.fragment.getString(R.string.n1));
    }
}
