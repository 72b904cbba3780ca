/*
 * Routes each incoming Rong IM message by conversation type, private chats to one listener and
 * chat rooms to another, and then passes every message on to the host utilities. One eagerly built
 * instance holds both listeners, and either may be null, in which case messages of that type reach
 * only the host. The method always returns false.
 */
package cn.pelderix.meetoftuhao.live.message;

import com.cysaro.host.utils.HostCommUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * 消息处理类
 *
 */
public class MessageDispatcher {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final MessageDispatcher instance = new MessageDispatcher();

    private ChatRoomListener chatRoomListener;

    private PrivateMessageListener privateListener;

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return instance;
    }

    /**
     * Types other than private and chat room skip both listeners but still reach the host callback
     * below.
     */
    public boolean dispatchMessage(final Message message, int leftMessageCount) {
        Conversation.ConversationType conversationType = message.getConversationType();
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            // The user info read here is not kept or passed on.
            message.getContent().getUserInfo();
            if (privateListener != null) {
                privateListener.onPrivateMessage(message);
            }
        }
        else if (conversationType == Conversation.ConversationType.CHATROOM) {
            if (chatRoomListener != null) {
                chatRoomListener.onChatRoomMessage(message);
            }
        }
        //回调host包内通知
        HostCommUtils.getInstance().receivedMessage(message);
        // The result does not depend on the message; it is false for every input.
        return false;
    }

    /**
     * 收到私聊消息监听
     *
     */
    public interface PrivateMessageListener {
        void onPrivateMessage(Message message);
    }

    /**
     * 收到聊天室消息监听
     */
    public interface ChatRoomListener {
        void onChatRoomMessage(Message message);
    }


}
