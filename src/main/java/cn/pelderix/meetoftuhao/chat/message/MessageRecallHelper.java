/*
 * Reads the JSON "extratype" instruction in the extra of incoming messages and carries it out.
 * recall_message keeps the message and removes it after recall_delay seconds. inputting_message
 * deletes it at once, shows a typing status and reinserts it after input_time seconds.
 * input_recall_message does both, the recall starting after the reinsertion. When the sender's
 * chat screen is not in front, the pending action is stored through
 * ChatMessageHelper.saveMessageState and replayed by handlePendingMessages. Each delayed action
 * gets a new Timer, which its task cancels.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.callbridge.CallBridge;
import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.RecordLineFormatter;
import cn.pelderix.meetoftuhao.utils.RecordManager;

import com.chat.videochat.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Arrays;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理消息扩展中的撤回、正在输入等指令
 */
public class MessageRecallHelper {

    /**
     * The recall part is not started here: recallDelay travels through DelayedInsertTask to
     * InsertMessageCallback, which calls handleRecall after the reinsertion.
     */
    private static void handleInputRecall(Message message, int notificationId, int inputTime, int recallDelay) {
        handleInputting(message, notificationId, inputTime, recallDelay);
    }

    private static void handleInputting(Message message, int notificationId, int inputTime, int recallDelay) {
        // Only the stored copy is deleted; the content object stays in memory for
        // DelayedInsertTask to insert again.
        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        // The typing text, one string for voice and another for everything else, is shown only
        // when this sender's chat is in front; otherwise the message is stored for
        // handlePendingMessages.
        if (TextUtils.equals(AppUtils.getTopActivityName(MyApplication.getInstance()), ChatFragmentActivity.class.getCanonicalName())
                && TextUtils.equals(message.getSenderUserId(), MyApplication.appDataDir)) {
            String rejectMessage = message.getContent() instanceof VoiceMessage ? MyApplication.getInstance().getString(R.string.dc) : MyApplication.getInstance().getString(R.string.db);
            CallBridge.getInstance().setInputStatus(rejectMessage);
        } else {
            ChatMessageHelper.saveMessageState(message.getSenderUserId(), message, "inputting_message", recallDelay);
        }
        // The reinsertion timer starts in both branches, so the message comes back even if the
        // chat is never opened.
        scheduleInputting(message.getSenderUserId(), message.getContent(), notificationId, inputTime, recallDelay);
    }

    static void handleRecall(Message message, int notificationId, int inputTime, int recallDelay) {
        // inputTime is -1 on the direct recall_message path, where no notification has been shown
        // yet, so it is shown here. From InsertMessageCallback inputTime is positive and the
        // notification has already been shown.
        if (inputTime <= 0) {
            ChatMessageHelper.clearWaitReplyState(message.getSenderUserId());
            if (MyApplication.userDataConfig == null || !MyApplication.userDataConfig.isCallPushEnabled()) {
                MessageNotificationManager.getInstance().notifyIfNeed(RongContext.getInstance(), message, notificationId);
            } else if (message.getContent() instanceof TextMessage) {
                CallPushHandler.openRecallActivity(message.getTargetId(), ((TextMessage) message.getContent()).getContent());
            } else {
                MessageNotificationManager.getInstance().notifyIfNeed(RongContext.getInstance(), message, notificationId);
            }
        }
        // With the sender's chat in front the recall timer starts now; otherwise the delay only
        // starts when handlePendingMessages runs.
        if (TextUtils.equals(AppUtils.getTopActivityName(MyApplication.getInstance()), ChatFragmentActivity.class.getCanonicalName())
                && TextUtils.equals(message.getSenderUserId(), MyApplication.appDataDir)) {
            scheduleRecall(message, recallDelay);
        } else {
            ChatMessageHelper.saveMessageState(message.getSenderUserId(), message, "recall_message", recallDelay);
        }
    }

    private static void scheduleRecall(Message message, int recallDelay) {
        Timer timer = new Timer();
        // The delay is in seconds, so 3 becomes 3000 ms.
        timer.schedule(new RecallTask(message, timer), recallDelay * 1000);
    }

    /**
     * Every incoming message is first written to the record log, extra or not. The method returns
     * true only when an instruction took over the message, and false for no extra, invalid JSON or
     * an unknown type.
     */
    public static boolean handleExtraMessage(Message message, int notificationId) {
        String extra = ChatMessageHelper.extractExtra(message);
        try {
            JSONObject jsonObject = new JSONObject();
            if (message.getContent() instanceof TextMessage) {
                jsonObject.put("content", ((TextMessage) message.getContent()).getContent());
            }
            jsonObject.put("extra", extra);
            jsonObject.put("type", message.getObjectName());
            String record = RecordLineFormatter.buildRecordLine(MyApplication.getInstance(), 2, message.getSentTime(), jsonObject.toString(), 1);
            RecordManager.getInstance().writeRecord(record, true, RecordManager.recordLogPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty extra is logged but never treated as an instruction.
        if (TextUtils.isEmpty(extra)) return false;
        try {
            JSONObject jsonObject = new JSONObject(extra);
            // A missing or null extratype falls through to false.
            if (!jsonObject.isNull("extratype")) {
                String extraType = jsonObject.optString("extratype");
                if (TextUtils.equals(extraType, "recall_message")) {
                    // recall_delay defaults to 3 seconds; inputTime -1 makes handleRecall show the
                    // notification.
                    handleRecall(message, notificationId, -1, jsonObject.optInt("recall_delay", 3));
                    return true;
                } else if (TextUtils.equals(extraType, "inputting_message")) {
                    // input_time defaults to 5 seconds; recallDelay -1 means no recall after the
                    // reinsertion.
                    handleInputting(message, notificationId, jsonObject.optInt("input_time", 5), -1);
                    return true;
                } else if (TextUtils.equals(extraType, "input_recall_message")) {
                    handleInputRecall(message, notificationId, jsonObject.optInt("input_time", 5), jsonObject.optInt("recall_delay", 3));
                    return true;
                } else if (TextUtils.equals(extraType, "vip7day") && MyApplication.userDataConfig != null
                        && MyApplication.userDataConfig.isVip7DayHidden()
                        && Arrays.asList(ApiUrls.supportedVersions).contains(ApiUrls.channelId)) {
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    static void markReceived(Message message) {
        // Writes back the message's own received status; ReceivedStatusCallback refreshes the
        // unread indicators.
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), new ReceivedStatusCallback());
    }

    private static void scheduleInputting(String targetId, MessageContent messageContent, int notificationId, int inputTime, int recallDelay) {
        Timer timer = new Timer();
        // DelayedInsertTask takes recallDelay before inputTime, the reverse of this method's
        // parameters.
        timer.schedule(new DelayedInsertTask(messageContent, targetId, notificationId, recallDelay, inputTime, timer), inputTime * 1000);
    }

    /**
     * Replays what handleRecall and handleInputting stored for this sender. With no stored map,
     * nothing happens.
     */
    public static void handlePendingMessages(String senderId) {
        ConcurrentHashMap<String, Object> hashMap = ChatMessageHelper.getRelationMap(senderId);
        if (hashMap == null) hashMap = new ConcurrentHashMap<>();
        Message recallMessage = (Message) hashMap.get("recallMessage");
        if (recallMessage != null) {
            Integer recallDelay = (Integer) hashMap.get("recallDelay");
            // A missing or negative stored delay becomes 3 seconds, the same default
            // handleExtraMessage uses; for example, a stored -1 becomes 3.
            if (recallDelay == null || recallDelay < 0) recallDelay = 3;
            scheduleRecall(recallMessage, recallDelay);
            // The stored recall is cleared once scheduled, so calling this again does not schedule
            // it a second time.
            ChatMessageHelper.saveMessageState(senderId, null, "recall_message", -1);
        }
        Message inputtingMessage = (Message) hashMap.get("inputtingMessage");
        if (inputtingMessage != null) {
            // Only the typing text is restored here; the reinsertion is already pending on the
            // timer from scheduleInputting.
            String rejectMessage = inputtingMessage.getContent() instanceof VoiceMessage ? MyApplication.getInstance().getString(R.string.dc) : MyApplication.getInstance().getString(R.string.db);
            CallBridge.getInstance().setInputStatus(rejectMessage);
            ChatMessageHelper.saveMessageState(senderId, null, "inputting_message", -1);
        }
    }
}
