/*
 * Delayed second half of a like toggle. DynamicMessageHandler first flips the liked flag locally,
 * then posts this task, which sends the like request for that page with request id 113.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import app.net.http.ApiRequest;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import frame.base.BaseFragment;

class DynamicLikeTask implements Runnable {

    final int position;
    final DynamicMessageHandler handler;

    DynamicLikeTask(DynamicMessageHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void run() {
        // The flag was already flipped when this runs. So the type argument is 0 right after a
        // like and 1 right after an unlike.
        if (handler.fragment.adapter.pages.getPage(position).getLiked()) {
            ApiRequest request = ApiRequests.fetchDynamicType(handler.fragment.adapter.pages.getPage(position).getId(), 0);
            BaseFragment self = handler.fragment;
            self.getSelf();
            request.send(self, 113);
        } else {
            ApiRequest request = ApiRequests.fetchDynamicType(handler.fragment.adapter.pages.getPage(position).getId(), 1);
            BaseFragment self = handler.fragment;
            self.getSelf();
            request.send(self, 113);
        }
    }
}
