/*
 * Stand-in for the RongCloud IM SDK (not served here): the callback of
 * RongIM.sendMessage(Message, String, String, ISendMessageCallback).
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is stored in its conversation and has its id. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
