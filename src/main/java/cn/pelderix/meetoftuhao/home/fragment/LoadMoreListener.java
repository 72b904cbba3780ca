/*
 * Handles pull-up loading by choosing page 1, the next page or a no-more message, based on the
 * fragment's needsRefresh and dynamicList.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.module.base.view.internal.HomeListView;
import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

/**
 * 控制上拉加载逻辑，若需要刷新，则请求第1页，若有更多则请求下一页，否则提示没有更多
 *
 */
class LoadMoreListener implements HomeListView.OnLoadMoreListener {

    final HomeFragment fragment;

    LoadMoreListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        LogUtil.d("onLoadMore", "onLoadMore");
        fragment.listView.resetHeader();
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // Until a page 1 has been bound, load-more asks for page 1 (tag 114). After that,
            // getValidPage gives the page requested under tag 115.
            if (fragment.needsRefresh) {
                fragment.requestPage(1, 3, 114);
            } else {
                if (!fragment.dynamicList.isHasMore()) {
                    fragment.showToast(fragment.getString(R.string.k9));
                    fragment.listView.refreshFooterState();
                } else {
                    fragment.requestPage(fragment.dynamicList.getValidPage(), 3, 115);
                }
            }
        } else {
            // Without a network connection, the footer is reset later by LoadFailedRunnable.
            fragment.handler.postDelayed(new LoadFailedRunnable(this), 500);
        }
    }
}
