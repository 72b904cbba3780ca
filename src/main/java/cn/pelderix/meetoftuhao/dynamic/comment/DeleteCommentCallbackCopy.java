/*
 * Confirmation handler for removing a comment. When the dialog's positive button is pressed, it
 * sends the request built from the fragment's comment target with request id 333. It then updates
 * the local page list right away, without waiting for a reply.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import app.net.http.ApiRequest;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

import frame.base.BaseFragment;

class DeleteCommentCallbackCopy implements ChoiceDialog2.OnPositiveListener {

    final DynamicMessageHandler2 parent;

    DeleteCommentCallbackCopy(DynamicMessageHandler2 parent) {
        this.parent = parent;
    }

    @Override
    public void onPositive() {
        ApiRequest request = ApiRequests.fetchCommentLike(parent.fragment.commentTarget.getId());
        BaseFragment self = parent.fragment;
        self.getSelf();
        request.send(self, 333);
        // The status count of the dynamic at commentIndex drops by one and the comment leaves its
        // list. Both changes happen even if the request later fails.
        parent.fragment.adapter.pages.getPage(parent.fragment.commentIndex).setStatus(
            parent.fragment.adapter.pages.getPage(parent.fragment.commentIndex).getStatus() - 1);
        parent.fragment.adapter.pages.getPage(parent.fragment.commentIndex).getComments().remove(parent.fragment.commentTarget);
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
