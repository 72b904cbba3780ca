/*
 * Intercepts outgoing messages before sending. If a paid chat is pending for the target,
 * PaidChatHelper.chargeMessage may rewrite the message; otherwise
 * FreeChatHelper.applyFreeChatLimit may. A null result from either means the original message is
 * sent. After sending, ChatMessageHelper.fetchLatestMessages runs whatever the error code is.
 */
package cn.pelderix.meetoftuhao.utils;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.chat.message.FreeChatHelper;
import cn.pelderix.meetoftuhao.chat.message.PaidChatHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

/**
 * 信息发送监听器
 */
final class SendMessageListener implements RongIM.OnSendMessageListener {

    @Override
    public Message onSend(Message message) {
        Message edittedMessage = null;
        if (PaidChatHelper.isPaidChatPending(message.getTargetId())) {
            edittedMessage = PaidChatHelper.chargeMessage(message);
        } else {
            edittedMessage = FreeChatHelper.applyFreeChatLimit(message);
        }
        if (edittedMessage != null)
            return edittedMessage;
        else
            return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        LogUtil.Log2("xxx", "onSent");
        ChatMessageHelper.fetchLatestMessages(message);
        return true;
    }

}
