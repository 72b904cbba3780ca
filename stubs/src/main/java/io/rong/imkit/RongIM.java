/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the IM entry point. Connecting succeeds
 * for any non-empty token; messages are kept per conversation in memory (MessageStore) and every
 * callback comes on the main thread. The screens are ConversationListFragment and
 * ConversationFragment, opened through rong://<package>/conversation/<type>?targetId=…&title=… links.
 */
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private volatile OnSendMessageListener sendMessageListener;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> reportedCounts = new LinkedHashMap<>();

    private RongIM() {
        MessageStore.addListener(new Runnable() {
            @Override
            public void run() {
                reportUnreadCounts();
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context.getApplicationContext());
    }

    /** There is no server to reach here; the addresses are taken and not used. */
    public static void setServerInfo(String naviServer, String fileServer) {
    }

    /**
     * This body is empty, so the domain is dropped; in the SDK it sets the server that statistics
     * are reported to.
     */
    public static void setStatisticDomain(String domain) {
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        MessageStore.connect(token, callback);
    }

    /** MessageListAdapter draws the messages of the template's @ProviderTag content with it, the lists sum them up with it. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> template) {
        KitState.registerTemplate(template);
    }

    /** The store reads a content's @MessageTag itself, so there is nothing to register. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        MessageStore.setConnectionListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        MessageStore.setReceiveListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        KitState.conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        KitState.conversationListBehaviorListener = listener;
    }

    /** The provider names the users in the screens; what it answers is kept. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // isCacheUserInfo is ignored here; in the SDK it decides whether the provider's answers
        // are cached.
        KitState.userInfoProvider = provider;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return MessageStore.status();
    }

    public void logout() {
        MessageStore.disconnect(true);
    }

    public void disconnect() {
        MessageStore.disconnect(false);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        KitState.putUserInfo(userInfo);
        MessageStore.fireChanged();
    }

    // ---- sending

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, RongIMClient.SendMessageCallback callback,
                            RongIMClient.ResultCallback<Message> resultCallback) {
        // pushContent and pushData are dropped here; in the SDK they give the text and the extra
        // data of the push notification sent to an offline receiver.
        send(Message.obtain(targetId, type, content), callback, resultCallback, null);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // Here too pushContent and pushData are dropped and play no part in the push.
        send(message, null, null, callback);
    }

    /**
     * The send listener may replace the message first; the message is then stored, and the
     * callbacks and the listener's onSent follow on the main thread. Without a connection the
     * message is kept as FAILED and the callbacks get NOT_CONNECTED.
     */
    private void send(Message message, final RongIMClient.SendMessageCallback callback,
                      final RongIMClient.ResultCallback<Message> resultCallback,
                      final IRongCallback.ISendMessageCallback sendCallback) {
        final OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            Message edited = listener.onSend(message);
            if (edited != null) {
                message = edited;
            }
        }
        final Message sent = message;
        final boolean ok = MessageStore.send(sent);
        MessageStore.post(new Runnable() {
            @Override
            public void run() {
                if (resultCallback != null) {
                    resultCallback.onSuccess(sent);
                }
                if (sendCallback != null) {
                    sendCallback.onAttached(sent);
                }
                if (ok) {
                    if (callback != null) {
                        callback.onSuccess(sent.getMessageId());
                    }
                    if (sendCallback != null) {
                        sendCallback.onSuccess(sent);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(sent.getMessageId(), RongIMClient.ErrorCode.NOT_CONNECTED);
                    }
                    if (sendCallback != null) {
                        sendCallback.onError(sent, RongIMClient.ErrorCode.NOT_CONNECTED);
                    }
                }
                if (listener != null) {
                    listener.onSent(sent, ok ? null : SentMessageErrorCode.NOT_CONNECTED);
                }
            }
        });
    }

    // ---- the local store

    /** Stores a message without sending it; it is incoming unless senderId is the current user. */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        return MessageStore.insert(type, targetId, senderId, content, 0, null, null);
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderId, MessageContent content,
                              RongIMClient.ResultCallback<Message> callback) {
        MessageStore.answer(callback, insertMessage(type, targetId, senderId, content));
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderId, MessageContent content,
                              long sentTime, RongIMClient.ResultCallback<Message> callback) {
        MessageStore.answer(callback, MessageStore.insert(type, targetId, senderId, content, sentTime, null, null));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      RongIMClient.ResultCallback<Message> callback) {
        MessageStore.answer(callback, MessageStore.insert(type, targetId, senderId, content, sentTime,
                Message.MessageDirection.RECEIVE, receivedStatus));
    }

    /** The newest count messages of the conversation, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  RongIMClient.ResultCallback<List<Message>> callback) {
        MessageStore.answer(callback, MessageStore.latest(type, targetId, count));
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        MessageStore.answer(callback, MessageStore.delete(messageIds));
    }

    /** Removes the conversation with its messages. */
    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        MessageStore.answer(callback, MessageStore.removeConversation(type, targetId));
    }

    /** The message's content becomes a notice with pushContent as its text. */
    public void recallMessage(Message message, String pushContent) {
        MessageStore.recall(message, pushContent);
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus sentStatus, RongIMClient.ResultCallback<Boolean> callback) {
        MessageStore.answer(callback, MessageStore.setSentStatus(messageId, sentStatus));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     RongIMClient.ResultCallback<Boolean> callback) {
        MessageStore.answer(callback, MessageStore.setTop(type, targetId, isTop));
    }

    /** All conversations: pinned first, then the newest first. */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        MessageStore.answer(callback, MessageStore.conversations());
    }

    /** Marks every message of the conversation read. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        MessageStore.markRead(type, targetId);
        MessageStore.answer(callback, true);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        MessageStore.answer(callback, MessageStore.unreadCount());
    }

    /** The observer hears the unread count of these conversation types now and at each change. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        synchronized (unreadObservers) {
            unreadObservers.put(observer, types);
            reportedCounts.remove(observer);
        }
        MessageStore.post(new Runnable() {
            @Override
            public void run() {
                reportUnreadCounts();
            }
        });
    }

    private void reportUnreadCounts() {
        Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers;
        synchronized (unreadObservers) {
            observers = new LinkedHashMap<>(unreadObservers);
        }
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : observers.entrySet()) {
            int count = MessageStore.unreadCount(entry.getValue());
            Integer reported;
            synchronized (unreadObservers) {
                reported = reportedCounts.put(entry.getKey(), count);
            }
            if (reported == null || reported != count) {
                entry.getKey().onCountChanged(count);
            }
        }
    }

    // ---- screens

    /** Opens the private conversation with targetId (ChatFragmentActivity, through its rong:// link). */
    public void startPrivateChat(Context context, String targetId, String title) {
        context.startActivity(KitState.conversationIntent(context, Conversation.ConversationType.PRIVATE, targetId, title));
    }

    public interface UserInfoProvider {
        /** Called off the main thread; null if the user is unknown. */
        UserInfo getUserInfo(String userId);
    }

    /** Each method returns true when it has handled the event, which skips the default. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** Each method returns true when it has handled the event, which skips the default. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationClick(Context context, View view, UIConversation uiConversation);

        boolean onConversationLongClick(Context context, View view, UIConversation uiConversation);
    }

    public interface OnSendMessageListener {
        /** May return another message to send instead; null keeps the given one. */
        Message onSend(Message message);

        /** errorCode is null when the message went out. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_CONNECTED
    }
}
