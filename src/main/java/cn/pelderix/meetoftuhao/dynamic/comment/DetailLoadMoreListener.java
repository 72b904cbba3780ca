/*
 * Load-more callback for the detail list. While the post is visible, it requests the next page of
 * posts, keyed by the post's id and creation time, and the reply reaches the host with request id
 * 212. Otherwise it ends the list's loading state at once.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import app.net.http.ApiRequest;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.view.DetailListView;

class DetailLoadMoreListener implements DetailListView.OnLoadListener {

    final DynamicDetailFragment2 host;

    DetailLoadMoreListener(DynamicDetailFragment2 host) {
        this.host = host;
    }

    @Override
    public void onLoad() {
        if (host.dynamic.getVisible()) {
            ApiRequest req = ApiRequests.fetchDynamicList(host.dynamic.getId(), host.dynamic.getCreateTime(), false, null, null);
            req.send(host.getSelf(), 212);
        } else {
            // No request is sent on this path, so the loading state is closed here.
            host.listView.finishLoading();
        }
    }
}
