/*
 * Draws each private conversation row in RongIM's list as two stacked TextViews, the title on top
 * and the latest message below. newView builds the pair once, and bindView refills them on every
 * bind.
 */
package cn.pelderix.meetoftuhao.feature.im.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The conversation-list template, registered with RongContext at start: a private conversation's
 * title over the summary of its latest message.
 */
@ConversationProviderTag(conversationType = "private")
public class ConversationTemplate implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // Child 0 is the title; bindView finds both views by index, so this order must match it.
        view.addView(new TextView(context));
        TextView latest = new TextView(context);
        // The preview is kept to one line so a long message does not make the row taller.
        latest.setSingleLine(true);
        view.addView(latest);
        return view;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        ((TextView) ((ViewGroup) v).getChildAt(0)).setText(data.getUIConversationTitle());
        ((TextView) ((ViewGroup) v).getChildAt(1)).setText(data.getConversationContent());
    }
}
