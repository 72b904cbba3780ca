/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the IM's context, the application
 * context given to RongIM.init (null before it).
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context);
    }

    public static RongContext getInstance() {
        return instance;
    }

    /** ConversationListFragment draws the title and latest message of the template's conversation type with it. */
    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider<?> template) {
        KitState.registerConversationTemplate(template);
    }
}
