/*
 * Puts a held message back into a private conversation once its typing delay has run out.
 * MessageRecallHelper.scheduleInputting gives it a Timer of its own. run strips the instruction
 * extra and inserts the content as if the other user had sent it. It then clears the typing state
 * and stops both the task and its Timer. Notifying the user and any later recall are left to
 * InsertMessageCallback, which reads this task's fields after the insert succeeds.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.callbridge.CallBridge;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时插入消息任务
 * 在延迟时间到达后将消息插入到RongYun消息系统中
 */
final class DelayedInsertTask extends TimerTask {
    /**
     * recallDelay and inputTime are not used in run; InsertMessageCallback reads them to decide
     * whether a recall follows the reinsertion.
     */
    final MessageContent content;
    final String targetId;
    final int notificationId;
    final int recallDelay;
    final int inputTime;
    final Timer timer;

    DelayedInsertTask(MessageContent content, String targetId, int notificationId, int recallDelay, int inputTime, Timer timer) {
        this.content = content;
        this.targetId = targetId;
        this.notificationId = notificationId;
        this.recallDelay = recallDelay;
        this.inputTime = inputTime;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The extra still holds the instruction JSON that caused the delay, so it is cleared and
        // the inserted copy carries no instruction. Content types not listed keep their extra.
        if (content instanceof TextMessage) {
            ((TextMessage) content).setExtra(null);
        } else if (content instanceof VoiceMessage) {
            ((VoiceMessage) content).setExtra(null);
        } else if (content instanceof ImageMessage) {
            ((ImageMessage) content).setExtra(null);
        } else if (content instanceof RichContentMessage) {
            ((RichContentMessage) content).setExtra(null);
        }
        // targetId is both target and sender, so the message shows as received from that user.
        // Passing this task lets the callback reach its fields.
        RongIM.getInstance().insertMessage(
                Conversation.ConversationType.PRIVATE,
                targetId,
                targetId,
                content,
                new InsertMessageCallback(this));
        // The typing indicator is cleared directly only when the chat screen is in front and
        // targetId equals MyApplication.appDataDir; in every case the stored inputting state is
        // cleared just below.
        if (TextUtils.equals(AppUtils.getTopActivityName(MyApplication.getInstance()), ChatFragmentActivity.class.getCanonicalName())
                && TextUtils.equals(targetId, MyApplication.appDataDir)) {
            CallBridge.getInstance().setInputStatus(null);
        }
        // -1 is the same value handlePendingMessages writes when it clears this state.
        ChatMessageHelper.saveMessageState(targetId, null, "inputting_message", -1);
        // Each task owns its Timer, so cancelling the Timer ends its background thread once this
        // single run is done.
        cancel();
        timer.cancel();
    }
}
