/*
 * Pull-down refresh: resets the footer and requests page 1 with page size 3 under tag 114, whose
 * result replaces the whole list.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.module.base.view.internal.HomeListView;

/**
 * 控制下拉刷新事件，重新获取第1页数据
 *
 */
class RefreshListener implements HomeListView.OnRefreshListener {

    final HomeFragment fragment;

    RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        LogUtil.d("onRefresh", "onRefreshonRefresh");
        fragment.listView.refreshFooterState();
        fragment.requestPage(1, 3, 114);
    }
}
