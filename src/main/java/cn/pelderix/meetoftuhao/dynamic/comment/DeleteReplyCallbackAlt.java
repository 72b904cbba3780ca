/*
 * Confirm handler set when DynamicMessageHandler3 reuses its existing choice dialog while it is
 * hidden. It sends the request for targetComment's ID under result code 333, then lowers the
 * status, removes the comment and refreshes the list and dynamic info.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

import cn.pelderix.meetoftuhao.api.ApiRequests;

class DeleteReplyCallbackAlt implements ChoiceDialog2.OnPositiveListener {
    final DynamicMessageHandler3 handler;

    DeleteReplyCallbackAlt(DynamicMessageHandler3 handler2) {
        this.handler = handler2;
    }

    @Override
    public void onPositive() {
        ApiRequests.fetchCommentLike(this.handler.fragment.targetComment.getId()).execute(this.handler.fragment.getSelf(), 333);
        DynamicDetailFragment2 dynamicDetailFragment2 = this.handler.fragment;
        dynamicDetailFragment2.dynamic.setStatus(dynamicDetailFragment2.dynamic.getStatus() - 1);
        // List.remove matches by equals; a comment not in the list leaves the list unchanged, but
        // the status decrement above has already happened.
        this.handler.fragment.dynamic.getComments().remove(this.handler.fragment.targetComment);
        this.handler.fragment.commentAdapter.notifyDataSetChanged();
        this.handler.fragment.updateDynamicInfo();
    }
}
