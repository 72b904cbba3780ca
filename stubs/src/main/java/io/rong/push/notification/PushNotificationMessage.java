/*
 * Stand-in for the RongCloud push SDK (not served here): the content of a push notification that
 * the app builds and shows itself.
 */
package io.rong.push.notification;

import io.rong.push.RongPushClient;

public class PushNotificationMessage {

    private RongPushClient.ConversationType conversationType;
    private String pushContent;
    private String pushData;
    private String senderName;

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(RongPushClient.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }
}
