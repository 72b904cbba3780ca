/*
 * Positive-button callback for a comment dialog. It requests with tag 333 for the selected
 * comment, then removes the comment from the current page and drops that page's status by one.
 * Everything is read through the handler's fragment.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

class CommentDeleteListenerB implements ChoiceDialog2.OnPositiveListener {
      final DynamicMessageHandler dynamicMessageHandler;

    CommentDeleteListenerB(DynamicMessageHandler dynamicMessageHandler2) {
        this.dynamicMessageHandler = dynamicMessageHandler2;
    }

    @Override
    public void onPositive() {
        this.dynamicMessageHandler.fragment.getSelf();
        ApiRequests.fetchCommentLike(this.dynamicMessageHandler.fragment.selectedComment.getId()).execute(this.dynamicMessageHandler.fragment, 333);
        // The page is looked up twice by commentDynamicPosition, but both lookups change the same
        // page's status.
        this.dynamicMessageHandler.fragment.adapter.pages.getPage(this.dynamicMessageHandler.fragment.commentDynamicPosition).setStatus(this.dynamicMessageHandler.fragment.adapter.pages.getPage(this.dynamicMessageHandler.fragment.commentDynamicPosition).getStatus() - 1);
        this.dynamicMessageHandler.fragment.adapter.pages.getPage(this.dynamicMessageHandler.fragment.commentDynamicPosition).getComments().remove(this.dynamicMessageHandler.fragment.selectedComment);
        // The adapter is notified only after the removal, so the redraw reflects the shorter list.
        this.dynamicMessageHandler.fragment.adapter.notifyDataSetChanged();
    }
}
