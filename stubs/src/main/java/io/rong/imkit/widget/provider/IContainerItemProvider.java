/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the templates the app registers. A
 * MessageProvider draws the message of its @ProviderTag content in a row of the conversation and
 * sums it up in a line for the lists; a ConversationProvider draws a conversation's title and
 * latest message in the conversation list.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);
    }

    interface ConversationProvider<T extends UIConversation> extends IContainerItemProvider<T> {
    }
}
