/*
 * Stand-in for the RongCloud IM SDK (not served here): the client's callbacks, listeners and
 * enums, and the received-status call. The messages themselves live in MessageStore.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Sets the received status (read or not) of a stored message; false if there is no such message. */
    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        MessageStore.answer(callback, MessageStore.setReceivedStatus(messageId, receivedStatus));
    }

    /**
     * The stub defines one error code only; the SDK's ErrorCode enum lists many, each with its own
     * number.
     */
    public enum ErrorCode {
        NOT_CONNECTED(30001, "Not connected");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        /** Connected; userId is the user the token belongs to. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /** Used by the app as a type only (chat rooms are not joined in this stand-in). */
    public abstract static class OperationCallback {
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus connectionStatus);

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come in this batch. */
        boolean onReceived(Message message, int left);
    }
}
