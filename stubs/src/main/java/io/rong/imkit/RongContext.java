/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the IM's context, the application
 * context given to RongIM.init (null before it).
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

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

    /**
     * Takes the app's conversation template. The conversation list here is drawn by
     * ConversationListFragment itself, so the template is not used.
     */
    public void registerConversationTemplate(Object template) {
    }
}
