/*
 * Charges VIP users per message. isPaidChatRequired holds when paid chat is enabled, the target is
 * not exempt and the user has a VIP level. isPaidChatPending adds a check for no free quota.
 * Free-chat eligibility requires no VIP level, so hasFreeChatQuota is always false here and
 * pending equals required. chargeMessage tags the message and takes one unit off the local
 * balance.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * VIP付费聊天模式处理（按消息计费）
 */
public class PaidChatHelper {

    /**
     * 判断目标用户是否需要付费请求（VIP用户使用按条收费聊天）
     */
    public static boolean isPaidChatRequired(String targetId) {
        return MyApplication.userDataConfig.isPaidChatEnabled()
                && !FreeChatHelper.isExemptUser(targetId)
                && MyApplication.hasVipLevel();
    }

    /**
     * 判断当前聊天是否需要付费且没有免费配额
     */
    public static boolean isPaidChatPending(String targetId) {
        return isPaidChatRequired(targetId)
                && !FreeChatHelper.hasFreeChatQuota(targetId);
    }

    /**
     * 按消息计费发送，返回带计费标记的消息，同时扣减余额
     */
    public static Message chargeMessage(Message message) {
        // A message that already has an extra returns null and is not charged.
        if (!TextUtils.isEmpty(ChatMessageHelper.extractExtra(message))) {
            return null;
        }
        MessageContent content = message.getContent();
        // Text, voice and image get the "1" stamp extra; other types go untagged but are still
        // charged below.
        String extra = MessageJson.buildUseStampChat("1");
        if (content instanceof TextMessage) {
            ((TextMessage) content).setExtra(extra);
        } else if (content instanceof VoiceMessage) {
            ((VoiceMessage) content).setExtra(extra);
        } else if (content instanceof ImageMessage) {
            ((ImageMessage) content).setExtra(extra);
        }
        message.setContent(content);
        // Example: a stamp balance of 10.0 is stored as 9.0.
        MyApplication.updateAltitude(MyApplication.currentUser.getStamp() - 1.0D);
        return message;
    }
}
