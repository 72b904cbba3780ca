/*
 * Handles the latest-messages lookup that HomeMessageHandler starts for message 704. Because at
 * most 2 messages are requested, a null or one-item result means the private conversation with the
 * user has at most one message, and it is then removed.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import cn.pelderix.meetoftuhao.bean.User;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 获取最新消息后，若消息不超过1条则移除该私聊会话
 *
 */
class LatestMessagesCallback extends RongIMClient.ResultCallback<List<Message>> {

    final HomeMessageHandler handler;
    final User user;

    LatestMessagesCallback(HomeMessageHandler handler, User user) {
        this.handler = handler;
        this.user = user;
    }

    @Override
    public void onSuccess(List<Message> messages) {
        // 消息为空或只有1条时移除会话
        if (messages == null || messages.size() <= 1) {
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "" + user.getId().longValue(), null);
        }
    }

    /**
     * Errors are ignored and the conversation stays as it is.
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
