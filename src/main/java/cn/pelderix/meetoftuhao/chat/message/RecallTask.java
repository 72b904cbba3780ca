/*
 * Timer task that removes a received message once its recall delay has passed. A message with a
 * UId is recalled through RongIM with the notice string. Otherwise it is deleted locally and an
 * information notice is inserted at its sent time, sent by the current user. LatestMessageCallback
 * then starts the chain that moves later messages back after the notice. The task runs once and
 * cancels its own Timer.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时撤回消息任务
 * 有 UId 的消息直接撤回，否则删除本地消息并插入一条提示消息
 */
final class RecallTask extends TimerTask {
    final Message message;
    final Timer timer;

    RecallTask(Message message, Timer timer) {
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(message.getUId())) {
            RongIM.getInstance().recallMessage(message, MyApplication.getInstance().getString(R.string.xx));
        } else {
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
            String nameString = MyApplication.getInstance().getString(R.string.xx);
            InformationNotificationMessage informationNotificationMessage = InformationNotificationMessage.obtain(nameString);
            // Reusing the original sent time puts the notice where the message was. Messages sent
            // after it would then sort before the notice, which is why the reorder chain follows.
            RongIM.getInstance().insertMessage(
                    Conversation.ConversationType.PRIVATE,
                    message.getTargetId(),
                    MyApplication.getUserLongId() + "",
                    informationNotificationMessage,
                    message.getSentTime(),
                    new LatestMessageCallback(this));
        }
        // The Timer belongs to this task alone, so cancelling it ends its thread after this single
        // run.
        cancel();
        timer.cancel();
    }
}
