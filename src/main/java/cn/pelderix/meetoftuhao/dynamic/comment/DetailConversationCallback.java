/*
 * Removes an empty private chat with a user once a latest-messages query returns.
 * DetailMessageHandler starts that query after recording a relation with the author of the
 * dynamic.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import cn.pelderix.meetoftuhao.bean.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

class DetailConversationCallback extends RongIMClient.ResultCallback<List<Message>> {
    final DetailMessageHandler handler;
    final User user;

    DetailConversationCallback(DetailMessageHandler handler2, User user2) {
        this.handler = handler2;
        this.user = user2;
    }

    public void onSuccess(List<Message> messages) {
        // At most 2 messages are requested, so null, 0 or 1 results remove the private
        // conversation keyed by the user's numeric ID as a string. Errors are ignored.
        if (messages == null || messages.size() <= 1) {
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, this.user.getUserId().longValue() + "", null);
        }
    }

    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
