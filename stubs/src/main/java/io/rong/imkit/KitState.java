/*
 * Part of the stand-in for the RongCloud IMKit SDK (not served here): what the IMKit screens share
 * (the behaviour listeners, the user info cache filled through the UserInfoProvider, the
 * conversation on screen, the app's templates) and how a conversation is opened and a message is
 * summed up in a line (by its template, if one is registered).
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class KitState {

    static volatile RongIM.ConversationBehaviorListener conversationBehaviorListener;
    static volatile RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    static volatile RongIM.UserInfoProvider userInfoProvider;

    private static final Map<String, UserInfo> USERS = new ConcurrentHashMap<>();
    private static final Set<String> ASKED = Collections.synchronizedSet(new HashSet<String>());
    /** The provider may go to the network, so it is asked off the main thread. */
    private static final ExecutorService LOOKUP = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "rong-userinfo");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static volatile String shown;
    /** The registered message templates by the content class they draw, the conversation templates by type name. */
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider<MessageContent>> TEMPLATES = new ConcurrentHashMap<>();
    private static final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> CONVERSATION_TEMPLATES = new ConcurrentHashMap<>();

    private KitState() {
    }

    /** Forgets the users' cached info (a fresh start, e.g. between tests). */
    public static void reset() {
        USERS.clear();
        ASKED.clear();
    }

    public static RongIM.ConversationBehaviorListener conversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static RongIM.ConversationListBehaviorListener conversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    static void putUserInfo(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            USERS.put(userInfo.getUserId(), userInfo);
            ASKED.remove(userInfo.getUserId());
        }
    }

    /**
     * The cached info of a user; if there is none yet, the provider is asked once in the
     * background and the screens are refreshed when it answers.
     */
    public static UserInfo userInfo(final String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = USERS.get(userId);
        final RongIM.UserInfoProvider provider = userInfoProvider;
        if (info == null && provider != null && ASKED.add(userId)) {
            LOOKUP.execute(new Runnable() {
                @Override
                public void run() {
                    UserInfo found = null;
                    try {
                        found = provider.getUserInfo(userId);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (found != null) {
                        USERS.put(userId, found);
                        MessageStore.fireChanged();
                    } else {
                        ASKED.remove(userId);
                    }
                }
            });
        }
        return info;
    }

    /** The user's name, else the id itself. */
    public static String displayName(String userId) {
        UserInfo info = userInfo(userId);
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : userId;
    }

    /** The link ChatFragmentActivity is opened with: rong://<package>/conversation/<type>?targetId=…&title=… */
    public static Intent conversationIntent(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Notes which conversation is on screen (null: none), so no notification is shown for it. */
    public static void setShown(Conversation.ConversationType type, String targetId) {
        shown = type == null ? null : type + "/" + targetId;
    }

    public static boolean isShownConversation(Conversation.ConversationType type, String targetId) {
        return shown != null && shown.equals(type + "/" + targetId);
    }

    @SuppressWarnings("unchecked")
    static void registerTemplate(IContainerItemProvider.MessageProvider<?> template) {
        TEMPLATES.put(template.getClass().getAnnotation(ProviderTag.class).messageContent(),
                (IContainerItemProvider.MessageProvider<MessageContent>) template);
    }

    @SuppressWarnings("unchecked")
    static void registerConversationTemplate(IContainerItemProvider.ConversationProvider<?> template) {
        CONVERSATION_TEMPLATES.put(template.getClass().getAnnotation(ConversationProviderTag.class).conversationType(),
                (IContainerItemProvider.ConversationProvider<UIConversation>) template);
    }

    /** The template registered for this content's class, or null. */
    public static IContainerItemProvider.MessageProvider<MessageContent> template(MessageContent content) {
        return content == null ? null : TEMPLATES.get(content.getClass());
    }

    /** The template registered for conversations of this type, or null. */
    public static IContainerItemProvider.ConversationProvider<UIConversation> conversationTemplate(Conversation.ConversationType type) {
        return CONVERSATION_TEMPLATES.get(type.getName());
    }

    /** One line for a message content, as the lists and notifications show it. */
    public static String summary(MessageContent content) {
        if (template(content) != null) {
            return String.valueOf(template(content).getContentSummary(content));
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) content;
            return TextUtils.isEmpty(rich.getContent()) ? rich.getTitle() : rich.getTitle() + ": " + rich.getContent();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        } else if (content instanceof ImageMessage) {
            return "[Image]";
        } else if (content instanceof VoiceMessage) {
            return "[Voice]";
        } else if (content instanceof CommandMessage) {
            return "[" + ((CommandMessage) content).getName() + "]";
        }
        return content == null ? "" : "[" + content.getClass().getSimpleName() + "]";
    }
}
