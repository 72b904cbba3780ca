/*
 * Runs when the user confirms deleting a comment in DynamicDetailFragment. It sends the request
 * for draftComment's ID under result code 333, then updates the local copy at once rather than
 * waiting for the reply.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

import cn.pelderix.meetoftuhao.api.ApiRequests;

class DeleteCommentConfirmListener implements ChoiceDialog2.OnPositiveListener {
    final DetailMessageHandler handler;

    DeleteCommentConfirmListener(DetailMessageHandler handler2) {
        this.handler = handler2;
    }

    @Override
    public void onPositive() {
        ApiRequests.fetchCommentLike(this.handler.fragment.draftComment.getId()).execute(this.handler.fragment.getSelf(), 333);
        DynamicDetailFragment dynamicDetailFragment = this.handler.fragment;
        // Here the dynamic's status serves as its comment count. It is decremented before the
        // header reads it, so a count of 5 is shown as 4.
        dynamicDetailFragment.dynamic.setStatus(dynamicDetailFragment.dynamic.getStatus() - 1);
        // List.remove matches by equals; if the comment is not in the list, the list is unchanged
        // but the count has still dropped.
        this.handler.fragment.dynamic.getComments().remove(this.handler.fragment.draftComment);
        this.handler.fragment.commentAdapter.notifyDataSetChanged();
        this.handler.fragment.headerView.setCommentCount(this.handler.fragment.dynamic.getStatus());
        this.handler.fragment.cacheDynamicPreview();
    }
}
