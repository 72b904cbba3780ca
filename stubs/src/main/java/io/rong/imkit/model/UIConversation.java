/*
 * Stand-in for the RongCloud IMKit SDK (not served here): a conversation as a row of the
 * conversation list (its title and the summary of its latest message), handed to
 * ConversationListBehaviorListener and to the conversation template.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    private final Conversation conversation;
    private final String title;
    private final CharSequence content;

    public UIConversation(Conversation conversation, String title, CharSequence content) {
        this.conversation = conversation;
        this.title = title;
        this.content = content;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public CharSequence getConversationContent() {
        return content;
    }
}
