/*
 * Stand-in for the RongCloud IM SDK (not served here): a conversation as the store lists it (its
 * type and target, its latest message, unread count and whether it is pinned on top).
 */
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;
    private final boolean top;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount, boolean top) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
        this.top = top;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The newest message, or null when the conversation holds none. */
    public Message getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isTop() {
        return top;
    }

    public enum ConversationType {
        PRIVATE,
        DISCUSSION,
        GROUP,
        CHATROOM,
        CUSTOMER_SERVICE,
        SYSTEM,
        APP_PUBLIC_SERVICE,
        PUBLIC_SERVICE;

        /** The lower-case name, as it stands in rong:// links (valueOf(getName().toUpperCase()) gives the type back). */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
