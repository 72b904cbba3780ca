/*
 * Part of the stand-in for the RongCloud IM SDK (not served here): the in-memory store behind
 * RongIM and RongIMClient. It keeps, per connected user, the conversations and their messages,
 * the connection state and the listeners, and hands every callback to the main thread.
 * receive(...) is the way in for a message from another user (a test, or a bridge that gets one);
 * reset() gives a fresh start.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All state is static and held in memory, so every caller shares it and it is gone when the
 * process ends; the RongCloud SDK keeps each user's conversations and messages in a local
 * database.
 */
public final class MessageStore {

    /** Conversations by user id ("" while no user is connected), each by type and target. */
    private static final Map<String, Map<String, Conv>> BY_USER = new HashMap<>();
    private static final List<Runnable> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Comparator<Message> BY_TIME = new Comparator<Message>() {
        @Override
        public int compare(Message a, Message b) {
            if (a.getSentTime() != b.getSentTime()) {
                return a.getSentTime() < b.getSentTime() ? -1 : 1;
            }
            return a.getMessageId() - b.getMessageId();
        }
    };

    private static String userId;
    private static ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private static RongIMClient.ConnectionStatusListener connectionListener;
    private static int lastMessageId;

    private MessageStore() {
    }

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean top;
        /** Taken off the conversation list (its messages stay) until a new message comes. */
        boolean removed;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    // ---- session

    /**
     * A non-empty token connects; the user id is the token's text before its first '@' (the
     * whole token if it has none). An empty token is refused as incorrect.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        final String id;
        synchronized (MessageStore.class) {
            // Here the user id is read from the token's own text; the RongCloud SDK instead hands
            // the token to its server, which answers with the user id.
            int at = token.indexOf('@');
            userId = at < 0 ? token : token.substring(0, at);
            status = ConnectionStatus.CONNECTED;
            id = userId;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(id);
                }
                reportStatus(ConnectionStatus.CONNECTED);
            }
        });
        fireChanged();
    }

    /** Ends the connection; with forgetUser the user's conversations are no longer the current ones. */
    public static void disconnect(boolean forgetUser) {
        synchronized (MessageStore.class) {
            status = ConnectionStatus.DISCONNECTED;
            if (forgetUser) {
                userId = null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                reportStatus(ConnectionStatus.DISCONNECTED);
            }
        });
        fireChanged();
    }

    private static void reportStatus(ConnectionStatus connectionStatus) {
        RongIMClient.ConnectionStatusListener listener = connectionListener;
        if (listener != null) {
            listener.onChanged(connectionStatus);
        }
    }

    public static synchronized ConnectionStatus status() {
        return status;
    }

    public static synchronized String userId() {
        return userId;
    }

    public static synchronized void setReceiveListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static synchronized void setConnectionListener(RongIMClient.ConnectionStatusListener listener) {
        connectionListener = listener;
    }

    /** Forgets all users, conversations and listeners, and disconnects (a fresh start, e.g. between tests). */
    public static synchronized void reset() {
        BY_USER.clear();
        userId = null;
        status = ConnectionStatus.DISCONNECTED;
        receiveListener = null;
        connectionListener = null;
    }

    // ---- messages

    /**
     * Stores a message the current user sends: it gets its id, sender, time and status (SENT
     * while connected, else FAILED). Returns whether it went out.
     */
    public static synchronized boolean send(Message message) {
        // No message leaves the device in this stub: SENT or FAILED depends only on whether
        // connect() was called, while the RongCloud SDK marks a message SENT once its server has
        // taken it.
        boolean connected = status == ConnectionStatus.CONNECTED;
        message.setMessageId(++lastMessageId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSentStatus(connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (connected) {
            message.setUId(UUID.randomUUID().toString());
        }
        keep(message);
        return connected;
    }

    /**
     * Stores a message without sending it. direction null: SEND when senderId is the current
     * user (or, with no user connected, when senderId is not the target), else RECEIVE. An
     * incoming message counts as unread unless receivedStatus says otherwise.
     */
    public static synchronized Message insert(Conversation.ConversationType type, String targetId, String senderId,
                                              MessageContent content, long sentTime, Message.MessageDirection direction,
                                              Message.ReceivedStatus receivedStatus) {
        Message message = Message.obtain(targetId, type, content);
        if (direction == null) {
            boolean own = userId != null ? TextUtils.equals(senderId, userId) : !TextUtils.equals(senderId, targetId);
            direction = own ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE;
        }
        boolean incoming = direction == Message.MessageDirection.RECEIVE;
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderId);
        message.setMessageDirection(direction);
        message.setSentStatus(incoming ? Message.SentStatus.RECEIVED : Message.SentStatus.SENT);
        message.setSentTime(sentTime > 0 ? sentTime : System.currentTimeMillis());
        if (receivedStatus == null) {
            receivedStatus = new Message.ReceivedStatus(incoming && counted(content) ? 0 : 1);
        }
        message.setReceivedStatus(receivedStatus);
        keep(message);
        return message;
    }

    /**
     * A message from another user arrives: it is stored (unless its content is not kept) and
     * handed to the registered OnReceiveMessageListener on the main thread.
     */
    public static Message receive(Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        final Message message;
        synchronized (MessageStore.class) {
            message = Message.obtain(targetId, type, content);
            message.setMessageId(++lastMessageId);
            message.setSenderUserId(senderId);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSentStatus(Message.SentStatus.RECEIVED);
            message.setSentTime(System.currentTimeMillis());
            message.setReceivedStatus(new Message.ReceivedStatus(counted(content) ? 0 : 1));
            message.setUId(UUID.randomUUID().toString());
            keep(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                RongIMClient.OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    // left is always 0 in this stub; in the RongCloud SDK it is the number of
                    // messages of the same batch still to be delivered.
                    listener.onReceived(message, 0);
                }
            }
        });
        return message;
    }

    private static void keep(Message message) {
        if (kept(message.getContent())) {
            Conv conv = conv(message.getConversationType(), message.getTargetId(), true);
            conv.messages.add(message);
            conv.removed = false;
        }
        fireChanged();
    }

    private static int flag(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? 3 : tag.flag();
    }

    private static boolean kept(MessageContent content) {
        return (flag(content) & 1) != 0;
    }

    private static boolean counted(MessageContent content) {
        return (flag(content) & 2) != 0;
    }

    /** The newest count messages of a conversation, newest first. */
    public static synchronized List<Message> latest(Conversation.ConversationType type, String targetId, int count) {
        List<Message> list = messages(type, targetId);
        Collections.reverse(list);
        return new ArrayList<>(list.subList(0, Math.max(0, Math.min(count, list.size()))));
    }

    /** All messages of a conversation, oldest first. */
    public static synchronized List<Message> messages(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        List<Message> list = conv == null ? new ArrayList<Message>() : new ArrayList<>(conv.messages);
        Collections.sort(list, BY_TIME);
        return list;
    }

    public static synchronized Message find(int messageId) {
        for (Conv conv : convs().values()) {
            for (Message message : conv.messages) {
                if (message.getMessageId() == messageId) {
                    return message;
                }
            }
        }
        return null;
    }

    public static synchronized boolean delete(int[] messageIds) {
        if (messageIds == null) {
            return false;
        }
        for (Conv conv : convs().values()) {
            for (Iterator<Message> it = conv.messages.iterator(); it.hasNext(); ) {
                int id = it.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        fireChanged();
        return true;
    }

    /** Replaces the content of a sent message by a notice (text) that it was recalled. */
    public static synchronized boolean recall(Message message, String text) {
        Message stored = find(message.getMessageId());
        if (stored == null) {
            return false;
        }
        // A recalled message turns into an InformationNotificationMessage in this stub, while the
        // RongCloud SDK puts a RecallNotificationMessage in its place.
        stored.setContent(InformationNotificationMessage.obtain(text));
        stored.setObjectName(null);
        if (message != stored) {
            message.setContent(stored.getContent());
            message.setObjectName(null);
        }
        fireChanged();
        return true;
    }

    public static synchronized boolean setSentStatus(int messageId, Message.SentStatus sentStatus) {
        Message message = find(messageId);
        if (message == null) {
            return false;
        }
        message.setSentStatus(sentStatus);
        fireChanged();
        return true;
    }

    public static synchronized boolean setReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus) {
        Message message = find(messageId);
        if (message == null) {
            return false;
        }
        message.setReceivedStatus(receivedStatus);
        fireChanged();
        return true;
    }

    /** Marks every unread message of a conversation read (it is on screen). */
    public static synchronized void markRead(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        if (conv == null) {
            return;
        }
        boolean changed = false;
        for (Message message : conv.messages) {
            if (!isRead(message)) {
                message.setReceivedStatus(new Message.ReceivedStatus(1));
                changed = true;
            }
        }
        if (changed) {
            fireChanged();
        }
    }

    private static boolean isRead(Message message) {
        return message.getMessageDirection() != Message.MessageDirection.RECEIVE
                || message.getReceivedStatus() == null || message.getReceivedStatus().isRead();
    }

    // ---- conversations

    /** Takes a conversation off the list; its messages stay. */
    public static synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        Conv conv = conv(type, targetId, false);
        if (conv != null) {
            conv.removed = true;
        }
        fireChanged();
        return conv != null;
    }

    public static synchronized boolean setTop(Conversation.ConversationType type, String targetId, boolean top) {
        Conv conv = conv(type, targetId, false);
        if (conv == null) {
            return false;
        }
        conv.top = top;
        fireChanged();
        return true;
    }

    /** The conversations of the given types (all types if none given): pinned first, then newest first. */
    public static synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        List<Conversation.ConversationType> wanted = types == null ? null : Arrays.asList(types);
        for (Conv conv : convs().values()) {
            if (conv.removed || wanted != null && wanted.size() > 0 && !wanted.contains(conv.type)) {
                continue;
            }
            List<Message> messages = messages(conv.type, conv.targetId);
            Message latest = messages.isEmpty() ? null : messages.get(messages.size() - 1);
            list.add(new Conversation(conv.type, conv.targetId, latest, unread(conv), conv.top));
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                long ta = a.getLatestMessage() == null ? 0 : a.getLatestMessage().getSentTime();
                long tb = b.getLatestMessage() == null ? 0 : b.getLatestMessage().getSentTime();
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        return list;
    }

    /** Unread messages in the conversations of the given types (all types if none given). */
    public static synchronized int unreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : conversations(types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    private static int unread(Conv conv) {
        int count = 0;
        for (Message message : conv.messages) {
            if (!isRead(message)) {
                count++;
            }
        }
        return count;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static Map<String, Conv> convs() {
        String user = userId == null ? "" : userId;
        Map<String, Conv> map = BY_USER.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            BY_USER.put(user, map);
        }
        return map;
    }

    private static Conv conv(Conversation.ConversationType type, String targetId, boolean create) {
        Conv conv = convs().get(key(type, targetId));
        if (conv == null && create) {
            conv = new Conv(type, targetId);
            convs().put(key(type, targetId), conv);
        }
        return conv;
    }

    // ---- main thread

    /** Runs listener on the main thread after every change of the store, until removed. */
    public static void addListener(Runnable listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Runnable listener) {
        LISTENERS.remove(listener);
    }

    /** Refreshes the listeners (on the main thread), e.g. after user info changed. */
    public static void fireChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : LISTENERS) {
                    listener.run();
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static <T> void answer(final RongIMClient.ResultCallback<T> callback, final T value) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }
}
