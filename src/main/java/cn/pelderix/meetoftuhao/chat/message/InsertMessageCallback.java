/*
 * Handles the result of DelayedInsertTask's insertion. On success it marks the message received
 * and clears the wait-reply state for the target. It then either shows a normal notification or,
 * when call push is on and the content is text, opens the recall activity with that text. If
 * recallDelay is positive it passes the new message to MessageRecallHelper.handleRecall. Errors
 * are ignored.
 */
package cn.pelderix.meetoftuhao.chat.message;

import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongContext;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 定时插入消息的结果回调，用于在插入成功后发送通知
 */
class InsertMessageCallback extends RongIMClient.ResultCallback<Message> {
    final DelayedInsertTask owner;

    InsertMessageCallback(DelayedInsertTask owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Message message) {
        MessageRecallHelper.markReceived(message);
        ChatMessageHelper.clearWaitReplyState(owner.targetId);
        if (MyApplication.userDataConfig == null || !MyApplication.userDataConfig.isCallPushEnabled()) {
            MessageNotificationManager.getInstance().notifyIfNeed(RongContext.getInstance(), message, owner.notificationId);
        } else if (owner.content instanceof TextMessage) {
            CallPushHandler.openRecallActivity(owner.targetId, ((TextMessage) owner.content).getContent());
        } else {
            MessageNotificationManager.getInstance().notifyIfNeed(RongContext.getInstance(), message, owner.notificationId);
        }
        // Only input_recall_message reaches this with a positive recallDelay, since
        // inputting_message passes -1. A positive inputTime makes handleRecall skip its own
        // notification, so the user is not notified twice.
        if (owner.recallDelay > 0) {
            MessageRecallHelper.handleRecall(message, owner.notificationId, owner.inputTime, owner.recallDelay);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
