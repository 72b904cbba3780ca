/*
 * Load-more callback for the detail list. It requests the next batch using the dynamic's id and
 * create time, with request id 212.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import app.net.http.ApiRequest;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.view.DetailListView;

import frame.base.BaseFragment;

class LoadMoreListener implements DetailListView.OnLoadListener {

    final DynamicDetailFragment fragment;

    LoadMoreListener(DynamicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad() {
        // When the dynamic is not visible, no request is sent and the list's loading state is
        // ended at once.
        if (fragment.dynamic.getVisible()) {
            ApiRequest request = ApiRequests.fetchDynamicList(fragment.dynamic.getId(),
                fragment.dynamic.getCreateTime(), false, null, null);
            BaseFragment self = fragment;
            self.getSelf();
            request.send(self, 212);
        } else {
            fragment.listView.finishLoading();
        }
    }
}
