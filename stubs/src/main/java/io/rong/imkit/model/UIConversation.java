/*
 * Stand-in for the RongCloud IMKit SDK (not served here): a conversation as a row of the
 * conversation list, handed to ConversationListBehaviorListener.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
