/*
 * Handles the confirm button of a comment dialog. It sends a request for the selected comment with
 * result tag 333, lowers the status value of the current page by one, removes that comment from
 * the page's list and redraws. All state is reached through the handler's fragment.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

class CommentDeleteListenerA implements ChoiceDialog2.OnPositiveListener {
      final DynamicMessageHandler dynamicMessageHandler;

    CommentDeleteListenerA(DynamicMessageHandler dynamicMessageHandler2) {
        this.dynamicMessageHandler = dynamicMessageHandler2;
    }

    @Override
    public void onPositive() {
        this.dynamicMessageHandler.fragment.getSelf();
        ApiRequests.fetchCommentLike(this.dynamicMessageHandler.fragment.selectedComment.getId()).execute(this.dynamicMessageHandler.fragment, 333);
        // commentDynamicPosition selects the page, and the status and the comment list are both
        // changed on that same page object.
        this.dynamicMessageHandler.fragment.adapter.pages.getPage(this.dynamicMessageHandler.fragment.commentDynamicPosition).setStatus(this.dynamicMessageHandler.fragment.adapter.pages.getPage(this.dynamicMessageHandler.fragment.commentDynamicPosition).getStatus() - 1);
        this.dynamicMessageHandler.fragment.adapter.pages.getPage(this.dynamicMessageHandler.fragment.commentDynamicPosition).getComments().remove(this.dynamicMessageHandler.fragment.selectedComment);
        // This runs last so the list redraws from the already shortened comment list.
        this.dynamicMessageHandler.fragment.adapter.notifyDataSetChanged();
    }
}
