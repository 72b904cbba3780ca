package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.api.ApiRequests;

/**
 * Run a delayed task that sends the appropriate like/unlike API request for the item at the given position.
 */
class LikeRequestTask implements Runnable {

    final DynamicMessageHandler2 host;
    final int position;

    LikeRequestTask(DynamicMessageHandler2 host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        // The like flag was already flipped by the handler before this runs, so a liked item sends
        // type 0 and an unliked item sends type 1. The reply comes back under id 113.
        if (host.fragment.adapter.pages.getPage(position).getLiked()) {
            ApiRequests.fetchDynamicType(host.fragment.adapter.pages.getPage(position).getId(), 0).send(host.fragment.getSelf(), 113);
        } else {
            ApiRequests.fetchDynamicType(host.fragment.adapter.pages.getPage(position).getId(), 1).send(host.fragment.getSelf(), 113);
        }
    }
}
